package com.jetbrains.thinclient

/** The thin client's message bundle: no texts are shipped with the project, so a message is its key with its parameters. */
object PlatformFrontendSplitBundle {
  @JvmStatic
  fun message(key: String, vararg params: Any?): String = if (params.isEmpty()) key else key + params.joinToString(", ", " [", "]")
}
