package com.intellij.ide.remote2;

/** The registry the session facade installs. */
public class SessionRegistry {
}
