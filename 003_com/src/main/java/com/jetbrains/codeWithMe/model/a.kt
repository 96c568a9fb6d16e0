package com.jetbrains.codeWithMe.model

import java.lang.reflect.Field
import java.lang.reflect.Method

/**
 * The reflective helper of `ReflectionBridge` under its short name: `a` and `d()` build argument arrays, `c` and `d`
 * look up fields and methods by encoded ids in a hidden table that is not part of the build, so every lookup fails.
 */
object a {
  @JvmStatic fun a(vararg arguments: Any?): Array<Any?> = arrayOf(*arguments)
  @JvmStatic fun d(): Array<Any?> = emptyArray()
  @JvmStatic fun d(id: Long, key: Long): Method = throw IllegalStateException("Reflective target $id is in a hidden table")
  @JvmStatic fun c(id: Long, key: Long): Field = throw IllegalStateException("Reflective target $id is in a hidden table")
}
