package org.jetbrains.plugins.ruby.rails.model;

import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;

import java.util.Locale;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.plugins.ruby.ruby.lang.psi.RFile;
import org.jetbrains.plugins.ruby.ruby.lang.psi.controlStructures.blocks.RCompoundStatement;
import org.jetbrains.plugins.ruby.ruby.lang.psi.controlStructures.classes.RClass;

/**
 * An ActiveRecord model: the first top-level class of a Ruby file under app/models of a Rails application.
 */
public final class ActiveRecordModel {
  private final RClass myClass;

  private ActiveRecordModel(@NotNull RClass rClass) {
    myClass = rClass;
  }

  public static @Nullable ActiveRecordModel fromFile(@Nullable PsiFile file) {
    if (!(file instanceof RFile)) return null;
    RailsApp app = RailsApp.fromPsiElement(file);
    VirtualFile models = app == null ? null : app.getRoot().findFileByRelativePath("app/models");
    if (models == null || !file.getVirtualFile().getPath().startsWith(models.getPath() + "/")) return null;
    for (PsiElement child : file.getChildren()) {
      for (PsiElement statement : child instanceof RCompoundStatement ? child.getChildren() : new PsiElement[]{child}) {
        if (statement instanceof RClass rClass) return new ActiveRecordModel(rClass);
      }
    }
    return null;
  }

  /** The Rails table name of the class: its name in snake case, made plural (AdminUser gives admin_users). */
  public @Nullable String getTableName() {
    String name = myClass.getFQNWithNesting().getShortName();
    if (name.isEmpty()) return null;
    String snake = name.replaceAll("([A-Z]+)([A-Z][a-z])", "$1_$2").replaceAll("([a-z\\d])([A-Z])", "$1_$2").toLowerCase(Locale.ROOT);
    if (snake.matches(".*[^aeiou]y")) return snake.substring(0, snake.length() - 1) + "ies";
    if (snake.matches(".*(s|x|z|ch|sh)")) return snake + "es";
    return snake + "s";
  }
}
