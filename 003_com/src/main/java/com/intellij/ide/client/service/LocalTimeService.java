package com.intellij.ide.client.service;

import com.intellij.account.state.TimeService;

/** The local (not the remote) time service. Only what compiling needs: its users stop at their hidden string tables. */
public interface LocalTimeService extends TimeService {
}
