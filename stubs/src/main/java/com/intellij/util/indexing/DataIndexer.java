// Stand-in for the IDE platform's DataIndexer: maps an input to the keys and values it holds.
package com.intellij.util.indexing;

import java.util.Map;

@FunctionalInterface
public interface DataIndexer<Key, Value, Data> {
  Map<Key, Value> map(Data inputData);
}
