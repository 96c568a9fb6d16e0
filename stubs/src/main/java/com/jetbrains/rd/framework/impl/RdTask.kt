// Stand-in for the rd framework's RdTask and RdCall: the answer to a client's call, and the endpoint that answers.
package com.jetbrains.rd.framework.impl

import com.jetbrains.rd.util.lifetime.Lifetime
import kotlinx.coroutines.future.await
import java.util.concurrent.CompletableFuture

class RdTask<T> {
  val result: CompletableFuture<T> = CompletableFuture()

  companion object {
    /** A task answered already. */
    fun <T> fromResult(value: T): RdTask<T> = RdTask<T>().also { it.set(value) }
  }

  fun set(value: T) {
    result.complete(value)
  }
}

class RdCall<TReq, TRes> {
  @Volatile
  private var handler: ((Lifetime, TReq) -> RdTask<TRes>)? = null

  fun set(handler: (Lifetime, TReq) -> RdTask<TRes>) {
    this.handler = handler
  }

  /** Answers each call at once with the result of [handler]. */
  fun set(handler: (TReq) -> TRes) {
    this.handler = { _, request -> RdTask<TRes>().also { it.set(handler(request)) } }
  }

  /** Calls the handler as a client call would. */
  fun start(lifetime: Lifetime, request: TReq): RdTask<TRes> =
    (handler ?: error("No handler set")).invoke(lifetime, request)

  /** Calls the handler as a client call would and waits for its answer. */
  suspend fun startSuspending(request: TReq): TRes =
    start(Lifetime.Eternal, request).result.await()

  /** Sets the handler, run on [handlerScheduler] in the real framework (at once here). */
  fun set(cancellationScheduler: com.jetbrains.rd.util.reactive.IScheduler?, handlerScheduler: com.jetbrains.rd.util.reactive.IScheduler?,
          handler: (Lifetime, TReq) -> RdTask<TRes>) {
    this.handler = handler
  }

  /** Calls the handler for [lifetime] and waits for its answer. */
  suspend fun startSuspending(lifetime: Lifetime, request: TReq): TRes = start(lifetime, request).result.await()

  /** Calls the handler and hands its outcome to [onResult] on [scheduler]; nothing is handed once [lifetime] has ended. */
  fun startAndAdviseOn(lifetime: Lifetime, scheduler: com.jetbrains.rd.util.reactive.IScheduler, request: TReq,
                       onResult: (com.jetbrains.rd.framework.RdTaskResult<TRes>) -> Unit) {
    val future = try {
      start(lifetime, request).result
    }
    catch (e: Throwable) {
      CompletableFuture.failedFuture(e)
    }
    future.whenComplete { value, error ->
      val outcome: com.jetbrains.rd.framework.RdTaskResult<TRes> = when (error) {
        null -> com.jetbrains.rd.framework.RdTaskResult.Success(value)
        is java.util.concurrent.CancellationException -> com.jetbrains.rd.framework.RdTaskResult.Cancelled()
        else -> com.jetbrains.rd.framework.RdTaskResult.Fault(error)
      }
      scheduler.queue { if (lifetime.status == com.jetbrains.rd.util.lifetime.LifetimeStatus.Alive) onResult(outcome) }
    }
  }
}
