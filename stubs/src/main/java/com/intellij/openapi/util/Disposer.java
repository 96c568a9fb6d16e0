// Stand-in for the IDE platform's Disposer: a tree of disposables, disposed children first.
package com.intellij.openapi.util;

import com.intellij.openapi.Disposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class Disposer {
  private static final Map<Disposable, List<Disposable>> children = new IdentityHashMap<>();
  private static final Set<Disposable> disposed = Collections.newSetFromMap(new IdentityHashMap<>());

  private Disposer() {
  }

  public static Disposable newDisposable() {
    return new Disposable() {
      @Override
      public void dispose() {
      }
    };
  }

  public static void register(Disposable parent, Disposable child) {
    synchronized (children) {
      if (disposed.contains(parent)) throw new IllegalStateException("Parent already disposed: " + parent);
      children.computeIfAbsent(parent, k -> new ArrayList<>()).add(child);
    }
  }

  public static boolean isDisposed(Disposable disposable) {
    synchronized (children) {
      return disposed.contains(disposable);
    }
  }

  public static void dispose(Disposable disposable) {
    List<Disposable> own;
    synchronized (children) {
      if (!disposed.add(disposable)) return;
      own = children.remove(disposable);
    }
    if (own != null) {
      for (int i = own.size() - 1; i >= 0; i--) dispose(own.get(i));
    }
    disposable.dispose();
  }
}
