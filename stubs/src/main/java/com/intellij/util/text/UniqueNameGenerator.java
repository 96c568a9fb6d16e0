// Stand-in for the IDE platform's UniqueNameGenerator: gives each name once, numbering repeats ("a", "a2", "a3").
package com.intellij.util.text;

import java.util.HashSet;
import java.util.Set;

public final class UniqueNameGenerator {
  private final Set<String> existing = new HashSet<>();

  public String generateUniqueName(String name) {
    String result = name;
    for (int i = 2; !existing.add(result); i++) {
      result = name + i;
    }
    return result;
  }
}
