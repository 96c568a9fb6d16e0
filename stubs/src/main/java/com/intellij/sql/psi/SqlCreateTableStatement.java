// Stand-in for the SQL plug-in's SqlCreateTableStatement: a CREATE TABLE statement, which is also the table of its model.
package com.intellij.sql.psi;

import com.intellij.database.model.DasObject;
import com.intellij.database.model.DasTable;
import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import net.sf.jsqlparser.statement.create.table.CreateTable;

import java.util.ArrayList;
import java.util.List;

public class SqlCreateTableStatement implements SqlElement, DasTable {
  private final SqlFile file;
  private final String name;
  private final DasObject schema;
  private final List<SqlColumnDefinition> columns = new ArrayList<>();

  SqlCreateTableStatement(SqlFile file, CreateTable statement) {
    this.file = file;
    name = unquote(statement.getTable().getName());
    String schemaName = statement.getTable().getSchemaName();
    schema = schemaName == null ? null : new DasObject() {
      @Override public String getName() { return unquote(schemaName); }
      @Override public DasObject getDasParent() { return null; }
    };
    if (statement.getColumnDefinitions() != null) {
      statement.getColumnDefinitions().forEach(column -> columns.add(new SqlColumnDefinition(this, column)));
    }
  }

  static String unquote(String name) {
    return name.replaceAll("^[\"`\\[](.*)[\"`\\]]$", "$1");
  }

  public List<SqlColumnDefinition> getDeclaredColumns() {
    return columns;
  }

  @Override
  public List<SqlColumnDefinition> getColumns() {
    return columns;
  }

  @Override
  public String getName() {
    return name;
  }

  /** The schema the table is declared in, or null. */
  @Override
  public DasObject getDasParent() {
    return schema;
  }

  public DasObject getDasObject() {
    return this;
  }

  @Override
  public Project getProject() {
    return file.getProject();
  }

  @Override
  public PsiFile getContainingFile() {
    return file;
  }

  @Override
  public PsiElement getParent() {
    return file;
  }

  @Override
  public String toString() {
    return "SqlCreateTableStatement:" + name;
  }
}
