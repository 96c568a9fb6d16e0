package com.intellij.ide.C.C;

/**
 * The account store `dI` keeps; it hands it to the account data loader (`JbaAccountLoader.loadAccountData`), so it is
 * an {@link com.intellij.ide.dialogs.AccountStore}. Only what compiling needs: every user stops at its hidden table.
 */
public interface Q extends com.intellij.ide.dialogs.AccountStore {
}
