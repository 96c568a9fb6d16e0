package org.jetbrains.plugins.ruby.ruby.interpret;

import com.intellij.psi.PsiElement;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jetbrains.annotations.Nullable;

public final class RubyInterpretUtil {
  private static final Pattern STRING_OR_SYMBOL = Pattern.compile("\"([^\"#\\\\]*)\"|'([^'\\\\]*)'|:\"([^\"#\\\\]*)\"|:([A-Za-z_]\\w*[?!=]?)");

  /**
   * The value of a plain string or symbol literal ("users", 'users', :users, :"users"), or null for anything else
   * (such as a string with interpolation).
   */
  public static @Nullable String evaluateStringOrSymbolElement(@Nullable PsiElement element) {
    String text = element == null ? null : element.getText();
    if (text == null) return null;
    Matcher matcher = STRING_OR_SYMBOL.matcher(text.trim());
    if (!matcher.matches()) return null;
    for (int group = 1; group <= matcher.groupCount(); group++) {
      if (matcher.group(group) != null) return matcher.group(group);
    }
    return null;
  }
}
