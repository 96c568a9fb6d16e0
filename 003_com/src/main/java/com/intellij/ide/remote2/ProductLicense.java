package com.intellij.ide.remote2;

import com.intellij.licensing.records.LicenseRecord;

import java.util.Date;

/** A product licence record: the product, the licensee, issue and expiry dates. */
public class ProductLicense implements LicenseRecord, com.intellij.account.state.TimeService {
  public ProductLicense(String product, String licensee, Date issued, Date expires, long key) {
  }
}
