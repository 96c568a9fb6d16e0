// Stand-in for the SQL plug-in's SqlColumnDefinition: a column declared in a CREATE TABLE statement.
package com.intellij.sql.psi;

import com.intellij.database.model.DasColumn;
import com.intellij.database.model.DasObject;
import com.intellij.database.types.DasType;
import com.intellij.database.types.DasTypeSystemBase;
import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import net.sf.jsqlparser.statement.create.table.ColumnDefinition;

public class SqlColumnDefinition implements SqlElement, DasColumn {
  private final SqlCreateTableStatement table;
  private final String name;
  private final SqlTypeElement typeElement;

  SqlColumnDefinition(SqlCreateTableStatement table, ColumnDefinition column) {
    this.table = table;
    name = SqlCreateTableStatement.unquote(column.getColumnName());
    String typeName = column.getColDataType() == null ? null : column.getColDataType().getDataType();
    typeElement = typeName == null ? null : new SqlTypeElement(this, DasTypeSystemBase.typeOf(typeName));
  }

  @Override
  public String getName() {
    return name;
  }

  public SqlTypeElement getTypeElement() {
    return typeElement;
  }

  @Override
  public DasType getDasType() {
    return typeElement == null ? DasTypeSystemBase.UNKNOWN : typeElement.getDasType();
  }

  @Override
  public DasObject getDasParent() {
    return table;
  }

  @Override
  public Project getProject() {
    return table.getProject();
  }

  @Override
  public PsiFile getContainingFile() {
    return table.getContainingFile();
  }

  @Override
  public PsiElement getParent() {
    return table;
  }

  @Override
  public String toString() {
    return "SqlColumnDefinition:" + name;
  }
}
