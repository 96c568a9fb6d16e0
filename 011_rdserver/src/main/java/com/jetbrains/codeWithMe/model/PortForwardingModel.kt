package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.framework.impl.RdCall

/** The port forwarding calls between the backend and a client. */
class PortForwardingModel {
  /** Asks the client's user whether a port of theirs (the argument) may be forwarded to the backend. */
  val askReverseForwardingConfirmation: RdCall<Int, Boolean> = RdCall()
}

val IProtocol.portForwardingModel: PortForwardingModel
  get() = getOrCreateExtension(PortForwardingModel::class) { PortForwardingModel() }
