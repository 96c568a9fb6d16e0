// Stand-in for the SQL plug-in's SqlFile: an SQL file whose DDL statements are read by JSqlParser. Statements are
// split at semicolons and read one by one; one that the parser cannot read, or that is not DDL, is left out.
package com.intellij.sql.psi;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiDirectory;
import com.intellij.psi.PsiFile;
import net.sf.jsqlparser.JSQLParserException;
import net.sf.jsqlparser.parser.CCJSqlParserUtil;
import net.sf.jsqlparser.statement.Statement;
import net.sf.jsqlparser.statement.create.table.CreateTable;

import java.util.ArrayList;
import java.util.List;

public class SqlFile implements PsiFile, SqlElement {
  private final Project project;
  private final VirtualFile file;
  private final String text;
  private List<SqlElement> ddl;

  public SqlFile(Project project, VirtualFile file, String text) {
    this.project = project;
    this.file = file;
    this.text = text;
  }

  public synchronized List<SqlElement> getDdl() {
    if (ddl == null) {
      ddl = new ArrayList<>();
      for (String source : text.split(";")) {
        if (source.isBlank()) continue;
        Statement statement;
        try {
          statement = CCJSqlParserUtil.parse(source);
        }
        catch (JSQLParserException e) {
          continue;
        }
        if (statement instanceof CreateTable createTable) {
          ddl.add(new SqlCreateTableStatement(this, createTable));
        }
        else if (statement.getClass().getPackageName().matches(".*\\.statement\\.(create|alter|drop)(\\..*)?")) {
          ddl.add(new SqlStatement(this, statement.toString()));
        }
      }
    }
    return ddl;
  }

  @Override
  public String getText() {
    return text;
  }

  @Override
  public VirtualFile getVirtualFile() {
    return file;
  }

  @Override
  public PsiDirectory getContainingDirectory() {
    return null;
  }

  @Override
  public Project getProject() {
    return project;
  }

  @Override
  public PsiFile getContainingFile() {
    return this;
  }

  /** A DDL statement other than CREATE TABLE. */
  public record SqlStatement(SqlFile getContainingFile, String getText) implements SqlElement {
    @Override
    public Project getProject() {
      return getContainingFile.getProject();
    }
  }
}
