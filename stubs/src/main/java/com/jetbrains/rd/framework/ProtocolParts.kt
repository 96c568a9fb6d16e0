// Stand-in for the rd framework's protocol parts: serializers, identities, task results and background schedulers.
package com.jetbrains.rd.framework

import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IScheduler
import java.util.concurrent.Executors

/** Where the marshallers of a protocol's models come from. */
interface ISerializersProvider

/** The serializers of a protocol. */
class Serializers(val provider: ISerializersProvider)

enum class IdKind { Client, Server }

/** Hands out the ids of a protocol's entities, on its side. */
class Identities(val kind: IdKind)

/** The outcome of a protocol call. */
sealed class RdTaskResult<out T> {
  class Success<out T>(val value: T) : RdTaskResult<T>()
  class Cancelled<out T> : RdTaskResult<T>()
  class Fault<out T>(val error: Throwable) : RdTaskResult<T>()
}

/** A scheduler running its actions one after another on a background thread, until [lifetime] ends. */
fun createBackgroundScheduler(lifetime: Lifetime, name: String): IScheduler {
  val executor = Executors.newSingleThreadExecutor { Thread(it, name).apply { isDaemon = true } }
  lifetime.onTermination { executor.shutdown() }
  return object : IScheduler {
    @Volatile
    private var thread: Thread? = null

    override fun queue(action: () -> Unit) {
      executor.execute {
        thread = Thread.currentThread()
        action()
      }
    }

    override val isActive: Boolean get() = Thread.currentThread() === thread
  }
}
