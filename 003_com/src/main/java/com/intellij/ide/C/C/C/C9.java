package com.intellij.ide.C.C.C;

import java.util.concurrent.CompletionStage;

/** Only what compiling needs: every user of this class stops at its hidden string table. */
public interface C9 {
    CompletionStage<Void> q();

    CompletionStage<Void> s();

    CompletionStage<Void> e();

    void M(long key);
}
