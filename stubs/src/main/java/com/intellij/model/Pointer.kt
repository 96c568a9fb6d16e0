// Stand-in for the IDE platform's Pointer: a handle that gives its target back while it is valid.
package com.intellij.model

interface Pointer<out T> {
  fun dereference(): T?
}
