// Stand-in for the database plug-in's DasObject: an object of a database model (schema, table, column).
package com.intellij.database.model;

public interface DasObject {
  String getName();

  DasObject getDasParent();
}
