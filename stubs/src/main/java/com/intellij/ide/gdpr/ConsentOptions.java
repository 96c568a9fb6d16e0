// Stand-in for the IDE platform's ConsentOptions: the user's data-sharing consents (none are known here).
package com.intellij.ide.gdpr;

import com.intellij.openapi.util.Pair;

import java.util.Collection;
import java.util.List;
import java.util.Collections;
import java.util.function.Predicate;

public final class ConsentOptions {
  private static final ConsentOptions INSTANCE = new ConsentOptions();

  public static ConsentOptions getInstance() {
    return INSTANCE;
  }

  /** Picks the consent to send feedback from early-access builds. */
  public static Predicate<Consent> condEAPFeedbackConsent() {
    return consent -> false;
  }

  /** The consents the filter accepts, and whether they still need the user's confirmation. */
  public Pair<List<Consent>, Boolean> getConsents(Predicate<? super Consent> filter) {
    return Pair.create(Collections.emptyList(), false);
  }
}
