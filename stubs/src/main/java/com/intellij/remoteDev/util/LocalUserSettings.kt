// Stand-in for the IDE platform's remote development user settings and lifetime helpers.
package com.intellij.remoteDev.util

import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.isAlive

/** The name the local user shows to others. */
object LocalUserSettings {
  @Volatile
  var userName: String = System.getProperty("user.name", "")
    private set

  fun setUserName(name: String) {
    userName = name
  }
}

/** Runs [action] when the lifetime ends, or now when it has ended already. */
fun Lifetime.onTerminationOrNow(action: () -> Unit) {
  if (!isAlive || !onTerminationIfAlive(action)) action()
}
