package com.intellij.licensing.records;

/** A licence record a licence API makes. */
public interface LicenseRecord {
}
