package com.intellij.platform.split.connection

/** The kind of byte transport a connection runs over. */
enum class TransportType(val stringId: String) {
  Tcp("tcp"),
  Quic("quic"),
  Turn("turn"),
}
