package com.intellij.ide.dialogs;

/** The signed-in account's stored data. */
public interface AccountStore {
}
