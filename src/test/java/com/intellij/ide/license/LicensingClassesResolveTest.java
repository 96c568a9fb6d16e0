package com.intellij.ide.license;

import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

/**
 * Issue 15: every class of account/, ide/license/ and ide/C/ stops at its hidden string table when first loaded, so
 * this only shows that they resolve, without their static init, as the types their callers take them for.
 */
class LicensingClassesResolveTest {
  private static Class<?> load(String name) throws ClassNotFoundException {
    return Class.forName(name, false, LicensingClassesResolveTest.class.getClassLoader());
  }

  private static void assertIs(String type, String name) throws ClassNotFoundException {
    assertTrue(load(type).isAssignableFrom(load(name)), name + " is a " + type);
  }

  @Test
  void classesResolveAsTheirCallersTypes() throws ClassNotFoundException {
    // the guest licence session the thin client's ConnectionBootstrap builds and returns as a q.R
    assertIs("com.intellij.ide.C.q.R", "com.intellij.ide.C.q.U");
    assertIs("com.intellij.ide.C.V", "com.intellij.ide.C.C.CC");
    assertIs("com.intellij.ide.C.C.CV", "com.intellij.ide.C.q.C1");
    assertIs("com.intellij.ide.C.C.C.C9", "com.intellij.ide.C.C.C.v");
    assertIs("javax.swing.JComponent", "com.intellij.ide.C.C.d.Ce");
    assertIs("com.intellij.ide.C.C.p", "com.intellij.ide.C.q.j");
    load("com.intellij.ide.C.q.dI");
    load("com.intellij.ide.C.q.dc");
    load("com.intellij.ide.C.C.Y");
    assertIs("com.intellij.ide.license.LicenseApi", "com.intellij.ide.license.LicenseInfo");
    load("com.intellij.account.JbaAccountLoader");
  }
}
