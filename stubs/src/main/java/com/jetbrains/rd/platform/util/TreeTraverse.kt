// Stand-in for the rd platform's TreeTraverse: walks a tree given how to reach a node's parent or children.
package com.jetbrains.rd.platform.util

object TreeTraverse {
  /** The node, its parent, the parent's parent and so on up to the root. */
  fun <T : Any> pathToRoot(node: T, parent: (T) -> T?): Sequence<T> = generateSequence(node, parent)

  /** The node and all its descendants, depth first, parents before their children. */
  fun <T> descendantsDfs(root: T, children: (T) -> Sequence<T>): Sequence<T> = sequence {
    yield(root)
    for (child in children(root)) yieldAll(descendantsDfs(child, children))
  }
}
