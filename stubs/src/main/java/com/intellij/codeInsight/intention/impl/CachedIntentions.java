// Stand-in for the IDE platform's CachedIntentions: the intentions and fixes found at the caret, by kind.
package com.intellij.codeInsight.intention.impl;

import javax.swing.Icon;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class CachedIntentions {
  private final Set<IntentionActionWithTextCaching> errorFixes = new LinkedHashSet<>();
  private final Set<IntentionActionWithTextCaching> inspectionFixes = new LinkedHashSet<>();
  private final Set<IntentionActionWithTextCaching> intentions = new LinkedHashSet<>();
  private final Set<IntentionActionWithTextCaching> gutters = new LinkedHashSet<>();
  private final Set<IntentionActionWithTextCaching> notifications = new LinkedHashSet<>();

  public Set<IntentionActionWithTextCaching> getErrorFixes() {
    return errorFixes;
  }

  public Set<IntentionActionWithTextCaching> getInspectionFixes() {
    return inspectionFixes;
  }

  public Set<IntentionActionWithTextCaching> getIntentions() {
    return intentions;
  }

  public Set<IntentionActionWithTextCaching> getGutters() {
    return gutters;
  }

  public Set<IntentionActionWithTextCaching> getNotifications() {
    return notifications;
  }

  public List<IntentionActionWithTextCaching> getAllActions() {
    List<IntentionActionWithTextCaching> result = new ArrayList<>(errorFixes);
    result.addAll(inspectionFixes);
    result.addAll(intentions);
    result.addAll(gutters);
    result.addAll(notifications);
    return result;
  }

  public Icon getIcon(IntentionActionWithTextCaching action) {
    return null;
  }
}
