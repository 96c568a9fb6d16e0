package org.jetbrains.plugins.ruby.ruby.lang;

import com.intellij.openapi.fileTypes.LanguageFileType;

/**
 * Ruby files.
 */
public final class RubyFileType extends LanguageFileType {
  public static final RubyFileType RUBY = new RubyFileType();

  private RubyFileType() {
    super(RubyLanguage.INSTANCE);
  }

  @Override
  public String getName() {
    return "Ruby";
  }
}
