// Stand-in for the rd platform's project lifetime: a lifetime that ends when the project is disposed.
package com.jetbrains.rd.platform.util

import com.intellij.openapi.project.Project
import com.intellij.openapi.util.Disposer
import com.intellij.openapi.util.Key
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition

private val PROJECT_LIFETIME = Key.create<LifetimeDefinition>("project lifetime")

val Project.lifetime: Lifetime
  get() = synchronized(this) {
    getUserData(PROJECT_LIFETIME) ?: LifetimeDefinition().also {
      putUserData(PROJECT_LIFETIME, it)
      Disposer.register(this) { it.terminate() }
    }
  }
