package com.intellij.ide.remote2;

import com.intellij.account.state.TimeService;

/** A licence entry read from a key text (a file, an environment variable or the default). */
public interface Listener extends TimeService {
}
