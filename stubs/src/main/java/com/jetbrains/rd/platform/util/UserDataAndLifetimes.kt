// Stand-in for the rd platform's helpers: user data as delegated properties, and a project's lifetime.
package com.jetbrains.rd.platform.util

import com.intellij.openapi.project.Project
import com.intellij.openapi.util.Key
import com.intellij.openapi.util.UserDataHolder
import com.jetbrains.rd.util.lifetime.Lifetime
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/** A property kept in a holder's user data under a key named after the property. */
fun <T> userData(): ReadWriteProperty<Any, T?> = object : ReadWriteProperty<Any, T?> {
  private val keys = java.util.concurrent.ConcurrentHashMap<String, Key<T>>()

  private fun key(property: KProperty<*>): Key<T> = keys.computeIfAbsent(property.name) { Key.create(it) }

  override fun getValue(thisRef: Any, property: KProperty<*>): T? = (thisRef as? UserDataHolder)?.getUserData(key(property))

  override fun setValue(thisRef: Any, property: KProperty<*>, value: T?) {
    (thisRef as? UserDataHolder)?.putUserData(key(property), value)
  }
}

/** The project's lifetime: it ends when the project is disposed. */
fun Project.getLifetime(): Lifetime = lifetime
