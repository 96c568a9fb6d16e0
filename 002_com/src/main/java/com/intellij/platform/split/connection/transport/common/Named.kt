package com.intellij.platform.split.connection.transport.common

interface Named {
  val name: String
}
