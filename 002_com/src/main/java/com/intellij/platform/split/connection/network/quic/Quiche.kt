package com.intellij.platform.split.connection.network.quic

import com.intellij.openapi.diagnostic.Logger
import com.intellij.platform.split.connection.property.ConnectionState
import com.jetbrains.quiche.stubs.QuicheLibrary
import com.ochafik.lang.jnaerator.runtime.NativeSize
import com.sun.jna.Memory
import com.sun.jna.Native
import com.sun.jna.Pointer
import java.io.IOException
import java.net.Inet4Address
import java.net.InetSocketAddress
import java.time.Duration

internal val logger: Logger = Logger.getInstance(QuicClientStreamTransport::class.java)

internal fun stateChangeMessage(previous: ConnectionState?, current: ConnectionState): String = "$previous -> $current"

class QuicTimeoutException(message: String) : IOException(message)

/** The native quiche library, loaded on first use. */
object Quiche {
  val library: QuicheLibrary by lazy { Native.load("quiche", QuicheLibrary::class.java) }
}

/** A quiche configuration. */
class QuicheConfig {
  val pointer: Pointer = Quiche.library.quiche_config_new(QUIC_VERSION)

  fun setCommonSensibleOptions(idleTimeout: Duration) {
    Quiche.library.quiche_config_set_max_idle_timeout(pointer, idleTimeout.toMillis())
  }

  /** Sets the ALPN protocols, each prefixed by its length. */
  fun setSupportedProtocols(vararg protocols: String) {
    val wire = protocols.flatMap { listOf(it.length.toByte()) + it.toByteArray().toList() }.toByteArray()
    QuicheCommon.assertQuicheError("quiche_config_set_application_protos",
                                   Quiche.library.quiche_config_set_application_protos(pointer, wire, NativeSize(wire.size.toLong())).toLong())
  }

  private companion object {
    const val QUIC_VERSION = 1
  }
}

object QuicheCommon {
  private const val QUICHE_ERR_DONE = -1L

  fun toNativeSize(size: Int): NativeSize = NativeSize(size.toLong())

  fun toBoolean(value: Byte): Boolean = value.toInt() != 0

  fun toByte(value: Boolean): Byte = if (value) 1 else 0

  fun isQuicheErrDone(code: Long): Boolean = code == QUICHE_ERR_DONE

  fun getQuicheErrorName(code: Int): String = "quiche error $code"

  /** Throws when [code] is a quiche error other than "done". */
  fun assertQuicheError(operation: String, code: Long) {
    if (code < 0 && !isQuicheErrDone(code)) throw IOException("$operation: ${getQuicheErrorName(code.toInt())}")
  }
}

/** A socket address in the native sockaddr layout quiche takes. */
class QuicheSockAddr(address: InetSocketAddress) {
  val quicheSockAddr: Pointer
  val nativeSize: NativeSize

  init {
    val ip = address.address.address
    val length = if (address.address is Inet4Address) 16 else 28
    quicheSockAddr = Memory(length.toLong()).apply {
      clear()
      setShort(0, (if (length == 16) AF_INET else AF_INET6).toShort())
      setByte(2, (address.port shr 8).toByte())
      setByte(3, address.port.toByte())
      write(if (length == 16) 4 else 8, ip, 0, ip.size)
    }
    nativeSize = NativeSize(length.toLong())
  }

  fun size(): Int = nativeSize.toInt()

  private companion object {
    const val AF_INET = 2
    const val AF_INET6 = 10
  }
}

val InetSocketAddress.quicheSockAddr: QuicheSockAddr get() = QuicheSockAddr(this)
