package com.intellij.ide.remote2;

/** A licence asset as the account or the licence server answers it. */
public interface AssetResponse extends com.intellij.account.state.TimeService {
}
