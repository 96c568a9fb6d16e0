package com.intellij.license.model;

/** A licence entry a checker is given. */
public interface LicenseEntry {
}
