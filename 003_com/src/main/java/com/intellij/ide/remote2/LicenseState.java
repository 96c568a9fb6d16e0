package com.intellij.ide.remote2;

/** The state of the licences that are held. */
public interface LicenseState {
  boolean exists2(long key);

  boolean delete(long key);

  void writeTo(com.intellij.account.state.TimeService entry, long key) throws LicenseStoreException;

  com.intellij.account.state.TimeService fetchEntry(long key);

  Listener readEntry(long key);
}
