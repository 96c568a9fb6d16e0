// Stand-in for the rd platform's ThreadSafeIdHolder: gives each object a stable numeric id, safely across threads.
package com.jetbrains.rd.platform.codeWithMe

import com.intellij.openapi.components.Service
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong

@Service
class ThreadSafeIdHolder {
  private val ids = ConcurrentHashMap<Any, Long>()
  private val next = AtomicLong()

  fun getId(value: Any): Long = ids.computeIfAbsent(value) { next.incrementAndGet() }
}
