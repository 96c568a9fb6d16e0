package com.intellij.platform.split.connection.control

import com.intellij.platform.split.connection.config.timeout.ConnectionTimeoutSettings
import com.intellij.platform.split.connection.property.FrameConnection
import com.intellij.platform.split.connection.property.flow.transport.TransportInfo
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.assertSame
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import kotlin.time.Duration.Companion.milliseconds

class ConnectStepsTest {
  @Test
  fun `a retry waits the configured delay and a connect request takes the session's timeouts`(): Unit = runBlocking {
    val retryDelay = ConnectionTimeoutSettings.ConnectionDefaults.retryDelay
    val saved = retryDelay.value
    retryDelay.value = 150.milliseconds
    try {
      val start = System.nanoTime()
      RetryDelay()()
      assertTrue(System.nanoTime() - start >= 150_000_000L)
    }
    finally {
      retryDelay.value = saved
    }

    val session = object : ClientSession {
      override val name = "session"
      override val lifetime = LifetimeDefinition()
      override val transport: TransportInfo get() = error("not used")
      override val endpoint: FrameConnection get() = error("not used")
      override val transportDelayHandle = object : TransportDelayHandle {
        override suspend fun fetchTimeoutSettings() = ConnectionTimeoutSettings
      }
      override fun setAttempt(attempt: Int) = Unit
      override suspend fun check(): Any? = null
    }
    assertSame(ConnectionTimeoutSettings, ConnectRequest(session)())
  }
}
