// Stand-in for the IDE platform's IdeLanguageCustomization: the IDE's primary languages, from the first
// ideLanguageCustomization extension.
package com.intellij.lang;

import com.intellij.openapi.extensions.ExtensionPointName;

import java.util.List;

public abstract class IdeLanguageCustomization {
  public static final ExtensionPointName<IdeLanguageCustomization> EP_NAME = ExtensionPointName.create("com.intellij.ideLanguageCustomization");

  public abstract List<Language> getPrimaryIdeLanguages();

  public static IdeLanguageCustomization getInstance() {
    return EP_NAME.getExtensionList().stream().findFirst().orElse(null);
  }
}
