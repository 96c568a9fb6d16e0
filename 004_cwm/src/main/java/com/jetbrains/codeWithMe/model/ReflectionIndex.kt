package com.jetbrains.codeWithMe.model

import java.lang.reflect.Field
import java.lang.reflect.Method

/**
 * Reflective calls whose targets are named by encoded ids (the helper of 002's `ReflectiveAccess` under another name):
 * argument arrays are built here, the methods and fields are looked up in a hidden table that is not part of the
 * build, so every lookup fails.
 */
object ReflectionIndex {
  @JvmStatic
  fun args(vararg arguments: Any?): Array<Any?> = arrayOf(*arguments)

  @JvmStatic
  fun noArgs(): Array<Any?> = emptyArray()

  @JvmStatic
  fun method(id: Long, key: Long): Method = throw hiddenTable(id)

  @JvmStatic
  fun field(id: Long, key: Long): Field = throw hiddenTable(id)

  private fun hiddenTable(id: Long) = IllegalStateException("Reflective target $id is in a hidden table")
}
