package com.intellij.platform.split.connection.property.flow.transport

import com.intellij.platform.split.connection.property.flow.FrameProtocol

/** A byte transport in use by a frame connection, with the protocol that frames it. */
class TransportInfo(val name: String, val protocol: FrameProtocol)
