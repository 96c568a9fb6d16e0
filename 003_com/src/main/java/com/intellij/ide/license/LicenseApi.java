package com.intellij.ide.license;

import com.intellij.ide.licensing.Matcher;
import com.intellij.ide.remote.ActionContext;
import com.intellij.ide.remote2.ConfigNode;
import com.intellij.ide.remote2.LicenseState;
import com.intellij.licensing.records.LicenseRecord;

import java.util.Date;

/** A licence API: the licence state, its settings and dates, and the records, licences and checks it makes. */
public interface LicenseApi {
  boolean isEnabled(int high, short mid, short low);

  LicenseRecord createRecord(String id, long key);

  ConfigNode createLicense(String id, long timestamp, String name, String type, int count, String edition, long key,
                           String details, String comment);

  Matcher createMatcher();

  LicenseState getInfo(long key);

  int getUserLimit(int high, short mid, short low);

  ActionContext getSettings(long key);

  Date getStartDate(int high, short mid, short low);
}
