package com.intellij.ide.remote2;

import com.intellij.account.state.TimeService;

/** A handler that keeps the owner's current entry. */
public interface ExtendedHandler extends Handler<TimeService> {
}
