package com.intellij.ide.C.q;

import com.intellij.openapi.project.Project;
import com.intellij.ui.LicensingFacade;

import java.io.File;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Future;
import java.util.function.BiConsumer;

/** Only what compiling needs: every user of this class stops at its hidden string table. */
public class W extends R {
    public W(com.intellij.ide.C.r product, long key, Date startTime, String hostName, List<com.intellij.ide.C.d.d> plugins,
            String token, Future<? extends Project> projectFuture, BiConsumer<? super Project, Boolean> projectListener,
            BiConsumer<? super Project, ? super LicensingFacade> licenseListener, File logDir) {
    }
}
