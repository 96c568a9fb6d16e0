package com.intellij.ide.license;

/** Checks a licence candidate; a check failure is thrown. */
@FunctionalInterface
public interface Matcher {
  boolean matches(Object candidate);
}
