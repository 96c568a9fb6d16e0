// Stand-in for the IDE platform's Kotlin service accessors.
package com.intellij.openapi.components

import com.intellij.openapi.application.ApplicationManager

inline fun <reified T : Any> service(): T =
  ApplicationManager.getApplication().getService(T::class.java) ?: error("No service ${T::class.java.name}")

inline fun <reified T : Any> serviceOrNull(): T? = ApplicationManager.getApplication().getService(T::class.java)

suspend inline fun <reified T : Any> serviceAsync(): T = service<T>()

inline fun <reified T : Any> ComponentManager.service(): T = getService(T::class.java) ?: error("No service ${T::class.java.name}")
