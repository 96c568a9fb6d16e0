package com.intellij.platform.split.connection.flow

/** A named byte channel of a connection. */
interface Connection2 {
  val name: String
}
