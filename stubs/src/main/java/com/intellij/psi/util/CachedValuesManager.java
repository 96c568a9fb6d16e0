// Stand-in for the IDE platform's CachedValuesManager: values cached per PSI element and provider class (PSI
// does not change here, so nothing is dropped while the element lives).
package com.intellij.psi.util;

import com.intellij.psi.PsiElement;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

public final class CachedValuesManager {
  private static final Map<PsiElement, Map<Class<?>, Object>> CACHE = new WeakHashMap<>();

  @SuppressWarnings("unchecked")
  public static <T> T getCachedValue(PsiElement element, CachedValueProvider<T> provider) {
    synchronized (CACHE) {
      Map<Class<?>, Object> values = CACHE.computeIfAbsent(element, e -> new HashMap<>());
      if (values.containsKey(provider.getClass())) return (T)values.get(provider.getClass());
    }
    T value = provider.compute().getValue();
    synchronized (CACHE) {
      CACHE.get(element).putIfAbsent(provider.getClass(), value);
      return (T)CACHE.get(element).get(provider.getClass());
    }
  }
}
