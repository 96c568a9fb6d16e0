package com.jetbrains.rdserver.sshAgentProxy

import java.io.Closeable
import java.io.InputStream
import java.io.OutputStream
import java.net.StandardProtocolFamily
import java.net.UnixDomainSocketAddress
import java.nio.channels.Channels
import java.nio.channels.ServerSocketChannel
import java.nio.channels.SocketChannel
import java.nio.file.Files
import java.nio.file.Path
import java.util.UUID

// The local endpoint SSH tools reach the forwarded agent at. Only what compiling needs: its user, SshAgentForwarder,
// stops at its hidden string table first.

/** An endpoint SSH clients connect to, named by [key]. */
interface SshAgentIpc : Closeable {
  class Streams(private val channel: Closeable, val inputStream: InputStream, val outputStream: OutputStream) : Closeable {
    override fun close() = channel.close()
  }

  val key: String
  val isOpen: Boolean

  /** The process on the other end of the accepted connection, as far as the system tells. */
  val requesterProcessInfo: String?

  fun open()

  fun accept(): Streams

  /** Removes what the endpoint left behind (such as its socket file). */
  fun cleanup()
}

interface SshAgentIpcFactory {
  fun exists(key: String): Boolean

  fun generateKey(): String

  fun create(key: String): SshAgentIpc
}

/** Endpoints at Unix domain sockets; the key is the socket's path. */
class UnixDomainSocketAgentIpcFactory : SshAgentIpcFactory {
  override fun exists(key: String): Boolean = Files.exists(Path.of(key))

  override fun generateKey(): String = Path.of(System.getProperty("java.io.tmpdir"), "ssh-agent-${UUID.randomUUID()}.sock").toString()

  override fun create(key: String): SshAgentIpc = object : SshAgentIpc {
    private var server: ServerSocketChannel? = null
    override val key: String = key
    override val isOpen: Boolean get() = server?.isOpen == true
    override val requesterProcessInfo: String? get() = null

    override fun open() {
      server = ServerSocketChannel.open(StandardProtocolFamily.UNIX).also { it.bind(UnixDomainSocketAddress.of(key)) }
    }

    override fun accept(): SshAgentIpc.Streams {
      val channel: SocketChannel = server!!.accept()
      return SshAgentIpc.Streams(channel, Channels.newInputStream(channel), Channels.newOutputStream(channel))
    }

    override fun cleanup() {
      Files.deleteIfExists(Path.of(key))
    }

    override fun close() {
      server?.close()
    }
  }
}

/** Endpoints at Windows named pipes, which the JDK cannot serve: creating one fails. */
class WindowsNamedPipeSshAgentIpcFactory : SshAgentIpcFactory {
  override fun exists(key: String): Boolean = false

  override fun generateKey(): String = "\\\\.\\pipe\\ssh-agent-${UUID.randomUUID()}"

  override fun create(key: String): SshAgentIpc = throw UnsupportedOperationException("Named pipes are not supported: $key")
}
