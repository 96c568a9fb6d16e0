package com.intellij.platform.split.connection.network

import com.jetbrains.rd.util.lifetime.Lifetime
import java.net.InetSocketAddress

/** A datagram socket shared by several users: each advises on the packets from one address, or on the rest. */
interface IDatagramSocketWrapper {
  val localAddress: InetSocketAddress?

  fun adviseOnSpecificAddressPackets(lifetime: Lifetime, address: InetSocketAddress, handler: (ByteArray) -> Unit)

  fun adviseOnRemainingPackets(lifetime: Lifetime, handler: (InetSocketAddress, ByteArray) -> Unit)

  fun send(bytes: ByteArray, address: InetSocketAddress)
}
