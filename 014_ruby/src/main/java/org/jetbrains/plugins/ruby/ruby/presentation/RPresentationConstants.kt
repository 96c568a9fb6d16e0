/*
 * Bit flags, each a separate bit, so callers can OR them together to pick presentation details.
 */
package org.jetbrains.plugins.ruby.ruby.presentation

object RPresentationConstants {
  const val SHOW_NAME = 0x01


  const val SHOW_INITIALIZER: Int = 0x0080

  const val SHOW_PARAMETERS: Int = 0x0100
  const val SHOW_FULL_NAME: Int = 0x0200

  const val SHOW_CONTAINING_CLASS: Int = 0x01000
}
