// Stand-in for the IDE platform's Function: maps a value to a result.
package com.intellij.util;

public interface Function<Param, Result> {
  Result fun(Param param);
}
