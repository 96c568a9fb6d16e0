package org.jetbrains.plugins.ruby.rails.database;

import com.intellij.sql.psi.SqlCreateTableStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * A table of a Rails schema and its fields, in the order they were added.
 */
public final class RailsTableDefinition {
  private final SqlCreateTableStatement myStatement;
  private final List<MigrationField> myFields = new ArrayList<>();

  public RailsTableDefinition(@NotNull SqlCreateTableStatement statement) {
    myStatement = statement;
  }

  public void addField(@NotNull MigrationField field) {
    myFields.add(field);
  }

  public @NotNull List<MigrationField> getFields() {
    return Collections.unmodifiableList(myFields);
  }
}
