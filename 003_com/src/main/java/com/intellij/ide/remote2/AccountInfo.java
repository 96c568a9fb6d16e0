package com.intellij.ide.remote2;

/** Only what compiling needs: its users stop at their hidden string tables. */
public interface AccountInfo {
}
