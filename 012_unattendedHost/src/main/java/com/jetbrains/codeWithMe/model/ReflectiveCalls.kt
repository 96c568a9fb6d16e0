package com.jetbrains.codeWithMe.model

import java.lang.reflect.Method

/**
 * Reflective calls whose targets are named by key pairs. Only what compiling needs: every caller first reads its
 * own hidden string table, which is empty, so no key is ever resolved (the method table is not part of the project).
 */
object ReflectiveCalls {
  @JvmStatic
  fun packArguments(vararg arguments: Any?): Array<Any?> = arrayOf(*arguments)

  @JvmStatic
  fun argumentsOf(vararg arguments: Any?): Array<Any?> = packArguments(*arguments)

  @JvmStatic
  fun resolveMethod(methodKey: Long, classKey: Long): Method =
    throw NoSuchMethodException("No method is known for keys $methodKey/$classKey")

  @JvmStatic
  fun methodFor(methodKey: Long, classKey: Long): Method = resolveMethod(methodKey, classKey)
}
