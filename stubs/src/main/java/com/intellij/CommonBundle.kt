// Stand-in for the IDE platform's common message bundle: gives back the key with its parameters.
package com.intellij

object CommonBundle {
  @JvmStatic
  fun message(key: String, vararg params: Any?): String = if (params.isEmpty()) key else key + params.joinToString(", ", " [", "]")

  @JvmStatic
  fun getCancelButtonText(): String = "Cancel"
}
