package com.intellij.ide.remote2;

import com.intellij.licensing.records.LicenseRecord;

import java.util.Date;

/** A product licence record: the product, the licensee, issue and expiry dates. */
public class ProductLicense implements LicenseRecord, com.intellij.account.state.TimeService {
  private final String product;
  private final String licensee;
  private final Date issued;
  private final Date expires;

  public ProductLicense(String product, String licensee, Date issued, Date expires, long key) {
    this.product = product;
    this.licensee = licensee;
    this.issued = issued;
    this.expires = expires;
  }
}
