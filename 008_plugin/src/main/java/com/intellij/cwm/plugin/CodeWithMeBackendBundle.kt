package com.intellij.cwm.plugin

/** The collaboration plug-in's host message bundle: no texts are shipped, so a message is its key. */
object CodeWithMeBackendBundle {
  @JvmStatic
  fun message(key: String, vararg params: Any?): String = key
}
