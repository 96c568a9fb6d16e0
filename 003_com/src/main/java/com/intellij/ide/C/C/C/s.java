package com.intellij.ide.C.C.C;

import java.util.concurrent.CompletionStage;
import java.util.function.Supplier;

/** Only what compiling needs: every user of this class stops at its hidden string table. */
public class s implements q {
    public s(Supplier<CompletionStage<Void>> action, String title, String description) {
    }
}
