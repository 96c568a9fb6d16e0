// Stand-in for the rd framework's RdTask and RdCall: the answer to a client's call, and the endpoint that answers.
package com.jetbrains.rd.framework.impl

import com.jetbrains.rd.util.lifetime.Lifetime
import kotlinx.coroutines.future.await
import java.util.concurrent.CompletableFuture

class RdTask<T> {
  val result: CompletableFuture<T> = CompletableFuture()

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
}
