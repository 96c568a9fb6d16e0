package com.intellij.ide.remote;

/** What a screen shows of a client. Only what compiling needs: its users (the privacy screens) stop at their hidden string tables. */
public interface ClientInfo {
}
