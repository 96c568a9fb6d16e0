// Stand-in for the rd client's protocol extension points and its dispatcher of protocol calls.
package com.jetbrains.rdclient.protocol

import com.intellij.openapi.extensions.ExtensionPointName
import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.framework.Serializers
import com.jetbrains.rd.framework.createBackgroundScheduler
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IScheduler

/** Set up when the thin client's protocol is ready. */
interface FrontendProtocolInitializer {
  fun initialize(protocol: IProtocol)

  companion object {
    @JvmField
    val EP_NAME: ExtensionPointName<FrontendProtocolInitializer> = ExtensionPointName.create("com.jetbrains.rdclient.frontendProtocolInitializer")
  }
}

/** Registers serializers before the protocol starts. */
interface RdStartUpSerializerRegistrar {
  fun register(serializers: Serializers)

  companion object {
    @JvmField
    val EP_NAME: ExtensionPointName<RdStartUpSerializerRegistrar> = ExtensionPointName.create("com.jetbrains.rdclient.rdStartUpSerializerRegistrar")
  }
}

/** Runs the protocol's calls one after another on its own thread, while [lifetime] lives. */
class RdDispatcher(lifetime: Lifetime) : IScheduler by createBackgroundScheduler(lifetime, "RdDispatcher")
