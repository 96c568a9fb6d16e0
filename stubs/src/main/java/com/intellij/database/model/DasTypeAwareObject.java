// Stand-in for the database plug-in's DasTypeAwareObject: a model object that has a data type.
package com.intellij.database.model;

import com.intellij.database.types.DasType;

public interface DasTypeAwareObject extends DasObject {
  DasType getDasType();
}
