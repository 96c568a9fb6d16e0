package com.intellij.license.model;

/** A licence entry that was rejected. */
public interface RejectedEntry extends LicenseEntry {
}
