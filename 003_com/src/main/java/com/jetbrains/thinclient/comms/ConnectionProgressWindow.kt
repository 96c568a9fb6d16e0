package com.jetbrains.thinclient.comms

/** The progress shown while the thin client connects. */
interface ConnectionProgressWindow

/** Shows the pin the host sent, for the user to compare. */
interface SecureWirePinHandler {
  fun handlePin(pin: String)
}
