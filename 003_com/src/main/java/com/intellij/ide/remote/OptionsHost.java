package com.intellij.ide.remote;

/** Where the shared-session options are relayed. Only what compiling needs: its users stop at their hidden string tables. */
public interface OptionsHost {
}
