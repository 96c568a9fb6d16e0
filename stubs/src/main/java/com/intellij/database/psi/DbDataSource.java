// Stand-in for the database plug-in's DbDataSource: a configured data source (a PSI element) and the tables of its model.
package com.intellij.database.psi;

import com.intellij.database.model.DasColumn;
import com.intellij.database.model.DasObject;
import com.intellij.database.model.DasTable;
import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;

import java.util.List;

public class DbDataSource implements PsiElement {
  private final Project project;
  private final String name;
  private final List<? extends DasTable> tables;

  public DbDataSource(Project project, String name, List<? extends DasTable> tables) {
    this.project = project;
    this.name = name;
    this.tables = tables;
  }

  public String getName() {
    return name;
  }

  public List<? extends DasTable> getTables() {
    return tables;
  }

  /** The PSI element of a table or column of this data source's model, or null. */
  public PsiElement findElement(DasObject object) {
    for (DasTable table : tables) {
      if (table == object) return table instanceof PsiElement element ? element : null;
      for (DasColumn column : table.getColumns()) {
        if (column == object) return column instanceof PsiElement element ? element : null;
      }
    }
    return null;
  }

  @Override
  public Project getProject() {
    return project;
  }

  @Override
  public PsiFile getContainingFile() {
    return null;
  }

  @Override
  public String toString() {
    return "DbDataSource:" + name;
  }
}
