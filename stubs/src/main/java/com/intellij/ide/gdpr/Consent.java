// Stand-in for the IDE platform's Consent: one data-sharing consent the user accepts or declines.
package com.intellij.ide.gdpr;

public class Consent {
}
