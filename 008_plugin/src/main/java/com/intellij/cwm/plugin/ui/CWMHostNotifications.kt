package com.intellij.cwm.plugin.ui

/**
 * The host's collaboration notifications. They are not part of the project: only their ids' enum is here, with its
 * [DisplayId.value] and none of its entries (which the notifications would bring).
 */
object CWMHostNotifications {
  enum class DisplayId(val value: String)
}
