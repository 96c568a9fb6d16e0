package com.intellij.platform.split.connection.d

/** The state of a client transport, under the short name the thin client's supervisor uses (stopped is [W.q]). */
interface s
