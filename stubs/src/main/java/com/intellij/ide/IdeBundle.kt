// Stand-in for the IDE platform's IDE message bundle: gives back the key with its parameters.
package com.intellij.ide

object IdeBundle {
  @JvmStatic
  fun message(key: String, vararg params: Any?): String = if (params.isEmpty()) key else key + params.joinToString(", ", " [", "]")
}
