// Stand-in for the database plug-in's DasUtil: tables and columns of a model.
package com.intellij.database.util;

import com.intellij.database.model.DasColumn;
import com.intellij.database.model.DasTable;
import com.intellij.database.psi.DbDataSource;
import com.intellij.util.containers.JBIterable;

public final class DasUtil {
  public static JBIterable<DasTable> getTables(DbDataSource dataSource) {
    return JBIterable.from(dataSource.getTables());
  }

  /** The columns of the table; none for null. */
  public static JBIterable<DasColumn> getColumns(DasTable table) {
    return table == null ? JBIterable.empty() : JBIterable.from(table.getColumns());
  }
}
