// Stand-in for the rd framework's Statics: a per-type stack of overriding instances (the latest pushed wins).
package com.jetbrains.rd.util

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.reflect.KClass

class Statics<T : Any> private constructor() {
  private val stack = CopyOnWriteArrayList<T>()

  /** Pushes [value]; closing the result pops it again. */
  fun push(value: T): AutoCloseable {
    stack.add(value)
    return AutoCloseable { stack.remove(value) }
  }

  fun get(): T? = stack.lastOrNull()

  companion object {
    private val byType = ConcurrentHashMap<KClass<*>, Statics<*>>()

    @Suppress("UNCHECKED_CAST")
    fun <T : Any> of(type: KClass<T>): Statics<T> = byType.getOrPut(type) { Statics<T>() } as Statics<T>
  }
}
