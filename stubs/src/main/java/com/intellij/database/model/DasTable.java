// Stand-in for the database plug-in's DasTable: a table of a database model, with its columns.
package com.intellij.database.model;

import java.util.List;

public interface DasTable extends DasObject {
  List<? extends DasColumn> getColumns();
}
