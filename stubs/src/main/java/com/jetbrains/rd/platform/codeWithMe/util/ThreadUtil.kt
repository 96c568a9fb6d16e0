// Stand-in for the rd platform's thread helpers.
package com.jetbrains.rd.platform.codeWithMe.util

object ThreadUtil {
  /** Interrupts [thread] and waits up to [timeoutMs] for it to end (not when called from that thread itself). */
  fun gracefullyJoinThread(thread: Thread, timeoutMs: Long = 5000) {
    if (thread === Thread.currentThread()) return
    thread.interrupt()
    thread.join(timeoutMs)
  }
}
