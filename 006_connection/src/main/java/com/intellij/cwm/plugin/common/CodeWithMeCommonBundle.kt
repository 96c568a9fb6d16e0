package com.intellij.cwm.plugin.common

/** The collaboration plug-in's common message bundle: no texts are shipped, so a message is its key. */
object CodeWithMeCommonBundle {
  @JvmStatic
  fun message(key: String, vararg params: Any?): String = key
}
