package com.jetbrains.codeWithMe.model

import java.lang.reflect.Field
import java.lang.reflect.Method

/**
 * Reflective calls whose targets are named by encoded ids (the helper that 002 calls `ReflectiveAccess`): argument
 * arrays are built here under the names the callers use; the methods and fields are looked up in a hidden table that
 * is not part of the build, so every lookup fails.
 */
object ReflectionBridge {
  @JvmStatic fun args(vararg arguments: Any?): Array<Any?> = arrayOf(*arguments)
  @JvmStatic fun a(vararg arguments: Any?): Array<Any?> = arrayOf(*arguments)
  @JvmStatic fun arguments(vararg arguments: Any?): Array<Any?> = arrayOf(*arguments)
  @JvmStatic fun pack(vararg arguments: Any?): Array<Any?> = arrayOf(*arguments)
  @JvmStatic fun packArgs(vararg arguments: Any?): Array<Any?> = arrayOf(*arguments)
  @JvmStatic fun packArguments(vararg arguments: Any?): Array<Any?> = arrayOf(*arguments)
  @JvmStatic fun packBytesArgs(vararg arguments: Any?): Array<Any?> = arrayOf(*arguments)
  @JvmStatic fun packKeyArgs(vararg arguments: Any?): Array<Any?> = arrayOf(*arguments)
  @JvmStatic fun packLongArgs(vararg arguments: Any?): Array<Any?> = arrayOf(*arguments)
  @JvmStatic fun packRangeArgs(vararg arguments: Any?): Array<Any?> = arrayOf(*arguments)
  @JvmStatic fun getArr(vararg arguments: Any?): Array<Any?> = arrayOf(*arguments)
  @JvmStatic fun keyArgs(vararg arguments: Any?): Array<Any?> = arrayOf(*arguments)
  @JvmStatic fun splitKeyArgs(vararg arguments: Any?): Array<Any?> = arrayOf(*arguments)
  @JvmStatic fun indexArgs(vararg arguments: Any?): Array<Any?> = arrayOf(*arguments)
  @JvmStatic fun longArgs(vararg arguments: Any?): Array<Any?> = arrayOf(*arguments)
  @JvmStatic fun callbackArgs(vararg arguments: Any?): Array<Any?> = arrayOf(*arguments)
  @JvmStatic fun assetKeyArgs(vararg arguments: Any?): Array<Any?> = arrayOf(*arguments)
  @JvmStatic fun keyAssetArgs(vararg arguments: Any?): Array<Any?> = arrayOf(*arguments)
  @JvmStatic fun noArgs(): Array<Any?> = emptyArray()
  @JvmStatic fun d(): Array<Any?> = emptyArray()
  @JvmStatic fun emptyArgs(): Array<Any?> = emptyArray()
  @JvmStatic fun noArguments(): Array<Any?> = emptyArray()

  @JvmStatic fun method(id: Long, key: Long): Method = throw hiddenTable(id)
  @JvmStatic fun d(id: Long, key: Long): Method = throw hiddenTable(id)
  @JvmStatic fun findMethod(id: Long, key: Long): Method = throw hiddenTable(id)
  @JvmStatic fun getMethod(id: Long, key: Long): Method = throw hiddenTable(id)
  @JvmStatic fun getM(id: Long, key: Long): Method = throw hiddenTable(id)
  @JvmStatic fun lookupMethod(id: Long, key: Long): Method = throw hiddenTable(id)
  @JvmStatic fun resolveMethod(id: Long, key: Long): Method = throw hiddenTable(id)
  @JvmStatic fun resolve(id: Long, key: Long): Method = throw hiddenTable(id)

  @JvmStatic fun field(id: Long, key: Long): Field = throw hiddenTable(id)
  @JvmStatic fun c(id: Long, key: Long): Field = throw hiddenTable(id)
  @JvmStatic fun findField(id: Long, key: Long): Field = throw hiddenTable(id)
  @JvmStatic fun getField(id: Long, key: Long): Field = throw hiddenTable(id)
  @JvmStatic fun getF(id: Long, key: Long): Field = throw hiddenTable(id)
  @JvmStatic fun lookupField(id: Long, key: Long): Field = throw hiddenTable(id)
  @JvmStatic fun resolveField(id: Long, key: Long): Field = throw hiddenTable(id)

  private fun hiddenTable(id: Long) = IllegalStateException("Reflective target $id is in a hidden table")
}
