/*
 * Enumerates Ruby language versions, each with a numeric code and a short display name. The codes
 * order the levels for comparison, and toString gives "ruby" plus the code, the string that
 * fromString parses back. latest() names the newest level and is also the fallback when parsing
 * fails.
 */
package org.jetbrains.plugins.ruby.ruby.sdk;

import com.intellij.openapi.util.NlsSafe;

import java.util.List;

import org.jetbrains.annotations.ApiStatus;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.annotations.TestOnly;

public enum LanguageLevel {
  @ApiStatus.Obsolete
  RUBY18(18, "1.8"),
  @ApiStatus.Obsolete
  RUBY19(19, "1.9"),
  @ApiStatus.Obsolete
  RUBY20(20, "2.0"),
  @ApiStatus.Obsolete
  RUBY21(21, "2.1"),
  @ApiStatus.Obsolete
  RUBY22(22, "2.2"),
  RUBY23(23, "2.3"),
  RUBY24(24, "2.4"),
  RUBY25(25, "2.5"),
  RUBY26(26, "2.6"),
  RUBY27(27, "2.7"),
  RUBY30(30, "3.0"),
  RUBY31(31, "3.1"),
  RUBY32(32, "3.2"),
  RUBY33(33, "3.3"),
  /**
   * latest() returns this last constant by hand, so adding a newer version means updating that
   * method too.
   */
  RUBY34(34, "3.4");

  @TestOnly
  public static final List<LanguageLevel> SUPPORTED = List.of(RUBY23, RUBY24, RUBY25, RUBY26, RUBY27, RUBY30, RUBY31, RUBY32, RUBY33, RUBY34);

  /**
   * Major and minor version run together, for example "3.1" has code 31. Comparisons use this
   * value.
   */
  private final int myCode;
  @NlsSafe private final String myShortName;

  LanguageLevel(final int code, @NotNull final String shortName) {
    myCode = code;
    myShortName = shortName;
  }

  public int getCode() {
    return myCode;
  }

  @NotNull
  @NlsSafe
  public String getShortName() {
    return myShortName;
  }

  public boolean isGreaterThan(@Nullable LanguageLevel languageLevel) {
    // A null argument counts as lower than every level, so this returns true.
    return languageLevel == null || myCode > languageLevel.myCode;
  }

  public boolean isLessThan(final @Nullable LanguageLevel languageLevel) {
    // A null argument gives false, mirroring isGreaterThan.
    return languageLevel != null && myCode < languageLevel.myCode;
  }

  @NotNull
  @Override
  public String toString() {
    return "ruby" + myCode;
  }

  @NotNull
  public static LanguageLevel fromString(@Nullable String stringForm) {
    for (LanguageLevel each : values()) {
      if (each.toString().equals(stringForm)) return each;
    }

    // A null or unmatched string, such as "3.1" instead of "ruby31", yields the latest level
    // rather than null.
    return latest();
  }

  @NotNull
  public static LanguageLevel latest() {
    return RUBY34;
  }
}
