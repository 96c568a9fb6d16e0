// Stand-in for the database plug-in's type helpers (DasTypeUtils.kt).
package com.intellij.database.types;

public final class DasTypeUtilsKt {
  /** The type itself: there are no domain or alias types here to unwrap. */
  public static DasType unwrap(DasType type) {
    return type;
  }

  public static DasTypeCategory getCategoryOrUnknown(DasType type) {
    return type == null || type.getCategory() == null ? DasTypeCategory.UNKNOWN : type.getCategory();
  }
}
