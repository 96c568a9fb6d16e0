// Stand-in for the IDE platform's IntentionActionDelegate: an intention wrapping another one.
package com.intellij.codeInsight.intention;

public interface IntentionActionDelegate {
  IntentionAction getDelegate();

  /** The innermost intention wrapped by [action]. */
  static IntentionAction unwrap(IntentionAction action) {
    while (action instanceof IntentionActionDelegate delegate) action = delegate.getDelegate();
    return action;
  }
}
