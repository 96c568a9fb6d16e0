/*
 * Declares Ruby as the IDE's primary language by overriding the IdeLanguageCustomization lookup.
 */
package org.jetbrains.plugins.ruby;

import com.intellij.lang.IdeLanguageCustomization;
import com.intellij.lang.Language;
import com.intellij.util.containers.ContainerUtil;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public final class RubyMineLanguageCustomization extends IdeLanguageCustomization {
  @Override
  public @NotNull List<Language> getPrimaryIdeLanguages() {
    // If no "ruby" language is registered, the lookup returns null and the list comes back empty
    // instead of holding null.
    return ContainerUtil.createMaybeSingletonList(Language.findLanguageByID("ruby"));
  }
}
