// Stand-in for the database plug-in's type categories.
package com.intellij.database.types;

public enum DasTypeCategory {
  INTEGER, REAL, NUMERIC, STRING, BOOLEAN, DATE, TIME, TIMESTAMP, DATE_TIME, BINARY, UNKNOWN
}
