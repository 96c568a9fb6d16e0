package com.intellij.platform.split.connection.flow

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelAndJoin
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.Test
import java.util.concurrent.atomic.AtomicInteger
import kotlin.time.Duration.Companion.milliseconds

class PollingLoopTest {
  @Test
  fun `the owner is refreshed every interval until the scope ends`(): Unit = runBlocking {
    val refreshes = AtomicInteger()
    val owner = object : StateRegistry {
      override val currentSession: Connection get() = error("not used")
      override fun refresh() {
        refreshes.incrementAndGet()
      }
    }
    val scope = CoroutineScope(Job() + Dispatchers.Default)
    val job = scope.launch { PollingLoop(owner, 20.milliseconds)(this) }
    delay(200)
    job.cancelAndJoin()
    val afterCancel = refreshes.get()
    assertTrue(afterCancel >= 3, "refreshed $afterCancel times")
    delay(100)
    assertEquals(afterCancel, refreshes.get())
  }
}
