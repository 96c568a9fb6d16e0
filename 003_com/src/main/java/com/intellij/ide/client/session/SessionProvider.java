package com.intellij.ide.client.session;

/** Only what compiling needs: its users stop at their hidden string tables. */
public interface SessionProvider {
}
