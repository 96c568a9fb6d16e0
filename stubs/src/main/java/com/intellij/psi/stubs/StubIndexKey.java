// Stand-in for the IDE platform's StubIndexKey: the name of a stub index.
package com.intellij.psi.stubs;

import com.intellij.psi.PsiElement;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class StubIndexKey<K, Psi extends PsiElement> {
  private static final Map<String, StubIndexKey<?, ?>> KEYS = new ConcurrentHashMap<>();
  private final String name;

  private StubIndexKey(String name) {
    this.name = name;
  }

  @SuppressWarnings("unchecked")
  public static <K, Psi extends PsiElement> StubIndexKey<K, Psi> createIndexKey(String name) {
    return (StubIndexKey<K, Psi>)KEYS.computeIfAbsent(name, StubIndexKey::new);
  }

  public String getName() {
    return name;
  }

  @Override
  public String toString() {
    return name;
  }
}
