// Stand-in for the IDE platform's JBTreeTraverser: walks a tree from its root.
package com.intellij.util.containers;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

public final class JBTreeTraverser<T> {
  private final T root;
  private final Function<T, List<T>> children;

  public JBTreeTraverser(T root, Function<T, List<T>> children) {
    this.root = root;
    this.children = children;
  }

  /** The root, then each subtree in order. */
  public JBIterable<T> preOrderDfsTraversal() {
    List<T> result = new ArrayList<>();
    collect(root, result);
    return JBIterable.from(result);
  }

  private void collect(T node, List<T> result) {
    result.add(node);
    for (T child : children.apply(node)) collect(child, result);
  }
}
