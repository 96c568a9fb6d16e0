/*
 * Ordered visibility levels of a method, from the narrowest (PRIVATE) to the widest (PUBLIC).
 */
package org.jetbrains.plugins.ruby.ruby.lang.psi.controlStructures.methods;

import com.intellij.openapi.util.NlsSafe;

import org.jetbrains.annotations.NotNull;

public enum Visibility {
  PRIVATE("private"),
  PROTECTED("protected"),
  PUBLIC("public");

  @NlsSafe
  private final String myPresentableName;

  Visibility(String presentableName) {
    myPresentableName = presentableName;
  }

  /**
   * Check if this visibility includes the given one.
   */
  public boolean accepts(@NotNull Visibility visibility) {
    // Relies on declaration order. PROTECTED accepts PUBLIC (1 <= 2) but not PRIVATE (1 <= 0 is
    // false), so reordering the constants changes the result.
    return this.ordinal() <= visibility.ordinal();
  }

  public Visibility lower() {
    // Only PRIVATE changes; it becomes PROTECTED.
    return this == PRIVATE ? PROTECTED : this;
  }

  @NlsSafe
  public String getPresentableName() {
    return myPresentableName;
  }
}
