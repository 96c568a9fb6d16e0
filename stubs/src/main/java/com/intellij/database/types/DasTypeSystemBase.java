// Stand-in for the database plug-in's type system: the category of an SQL type name.
package com.intellij.database.types;

import java.util.Locale;

public final class DasTypeSystemBase {
  public static final DasType UNKNOWN = new DasType("unknown", DasTypeCategory.UNKNOWN);

  /** The type of an SQL type name such as "bigint", "character varying" or "timestamp without time zone". */
  public static DasType typeOf(String typeName) {
    String name = typeName.toLowerCase(Locale.ROOT).replaceAll("\\(.*?\\)", "").trim();
    String first = name.split("\\s+")[0];
    DasTypeCategory category = switch (first) {
      case "int", "integer", "bigint", "smallint", "tinyint", "mediumint", "serial", "bigserial", "smallserial", "int2", "int4", "int8" ->
        DasTypeCategory.INTEGER;
      case "real", "float", "double", "float4", "float8" -> DasTypeCategory.REAL;
      case "numeric", "decimal", "number" -> DasTypeCategory.NUMERIC;
      case "char", "character", "varchar", "nchar", "nvarchar", "text", "citext", "string", "clob", "varchar2" -> DasTypeCategory.STRING;
      case "boolean", "bool" -> DasTypeCategory.BOOLEAN;
      case "date" -> DasTypeCategory.DATE;
      case "time", "timetz" -> DasTypeCategory.TIME;
      case "timestamp", "timestamptz" -> DasTypeCategory.TIMESTAMP;
      case "datetime", "datetime2" -> DasTypeCategory.DATE_TIME;
      case "blob", "bytea", "binary", "varbinary" -> DasTypeCategory.BINARY;
      default -> DasTypeCategory.UNKNOWN;
    };
    return new DasType(name, category);
  }
}
