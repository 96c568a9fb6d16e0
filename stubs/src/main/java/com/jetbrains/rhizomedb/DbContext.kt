// Stand-in for the platform database's context: whether a database is bound to the current thread (never here).
package com.jetbrains.rhizomedb

class DbContext<T>(val impl: T) {
  companion object {
    private val bound = ThreadLocal<DbContext<*>?>()

    val isBound: Boolean get() = bound.get() != null

    fun current(): DbContext<*> = bound.get() ?: error("No database is bound")
  }
}
