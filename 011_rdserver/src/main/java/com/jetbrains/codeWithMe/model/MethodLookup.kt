package com.jetbrains.codeWithMe.model

import java.lang.reflect.Method

/**
 * Reflective calls to methods named by a pair of keys. Every caller stops at its own hidden string table before it
 * gets here, so only what compiling needs is present: the keys are not resolved.
 */
object MethodLookup {
  @JvmStatic
  fun callArguments(): Array<Any?> = emptyArray()

  @JvmStatic
  fun lookupArguments(): Array<Any?> = callArguments()

  @JvmStatic
  fun findMethod(classKey: Long, methodKey: Long): Method =
    throw UnsupportedOperationException("Method keys $classKey/$methodKey are not resolved")

  @JvmStatic
  fun lookupMethod(classKey: Long, methodKey: Long): Method = findMethod(classKey, methodKey)
}
