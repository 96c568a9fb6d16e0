// Stand-in for the IDE platform's LanguageFileType: a file type whose files are in one language.
package com.intellij.openapi.fileTypes;

import com.intellij.lang.Language;

public abstract class LanguageFileType implements FileType {
  protected LanguageFileType(Language language) {
  }
}
