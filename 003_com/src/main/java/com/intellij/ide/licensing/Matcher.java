package com.intellij.ide.licensing;

import com.intellij.license.model.LicenseEntry;

/** Tells whether a licence entry passes a check. */
@FunctionalInterface
public interface Matcher {
  boolean matches(LicenseEntry entry);
}
