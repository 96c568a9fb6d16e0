package org.jetbrains.plugins.ruby.rails.database;

import com.intellij.psi.PsiFile;

import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Reads a Rails schema file: its tables by name, and the schema's version.
 */
public interface RailsSchemaParser {
  @NotNull Map<String, RailsTableDefinition> parseSchema(@NotNull PsiFile psiFile);

  @Nullable String parseSchemaVersion(@NotNull PsiFile psiFile);
}
