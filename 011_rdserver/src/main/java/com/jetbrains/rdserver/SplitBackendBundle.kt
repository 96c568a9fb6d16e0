package com.jetbrains.rdserver

import java.text.MessageFormat
import java.util.MissingResourceException
import java.util.ResourceBundle

/**
 * The backend's user-visible messages, from the bundle messages/SplitBackendBundle; a key the bundle lacks is shown as is.
 */
object SplitBackendBundle {
  private const val BUNDLE = "messages.SplitBackendBundle"

  @JvmStatic
  fun message(key: String, vararg params: Any?): String {
    val pattern = try {
      ResourceBundle.getBundle(BUNDLE).getString(key)
    }
    catch (e: MissingResourceException) {
      key
    }
    return if (params.isEmpty()) pattern else MessageFormat.format(pattern, *params)
  }
}
