package org.jetbrains.plugins.ruby.rails.database;

import com.intellij.psi.PsiElement;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * A field of a Rails table: its name, its Rails type (null when no Rails type matches) and where it is declared.
 */
public record MigrationField(@NotNull String name, @Nullable String type, @NotNull PsiElement element) {
}
