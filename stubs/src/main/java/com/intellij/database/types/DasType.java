// Stand-in for the database plug-in's DasType: a data type by its name and category.
package com.intellij.database.types;

public record DasType(String getName, DasTypeCategory getCategory) {
}
