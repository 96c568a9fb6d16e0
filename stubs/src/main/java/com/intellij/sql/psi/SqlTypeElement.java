// Stand-in for the SQL plug-in's SqlTypeElement: the data type written in a column definition.
package com.intellij.sql.psi;

import com.intellij.database.model.DasObject;
import com.intellij.database.model.DasTypeAwareObject;
import com.intellij.database.types.DasType;
import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiFile;

public class SqlTypeElement implements SqlElement, DasTypeAwareObject {
  private final SqlColumnDefinition column;
  private final DasType type;

  SqlTypeElement(SqlColumnDefinition column, DasType type) {
    this.column = column;
    this.type = type;
  }

  @Override
  public DasType getDasType() {
    return type;
  }

  @Override
  public String getName() {
    return type.getName();
  }

  @Override
  public DasObject getDasParent() {
    return column;
  }

  @Override
  public Project getProject() {
    return column.getProject();
  }

  @Override
  public PsiFile getContainingFile() {
    return column.getContainingFile();
  }
}
