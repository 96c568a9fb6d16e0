package com.intellij.ide.remote2;

/** The checker a licence token is validated with. */
public class LicenseChecker {
}
