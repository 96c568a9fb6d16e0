package com.intellij.platform.split.connection.property.flow

/** One end of a connection. */
interface ConnectionEndpoint {
  val name: String
}
