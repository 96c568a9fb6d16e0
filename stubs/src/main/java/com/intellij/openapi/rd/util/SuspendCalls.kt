// Stand-in for the IDE platform's rd helper that answers a client call with a suspending handler under the caller's client id.
package com.intellij.openapi.rd.util

import com.intellij.codeWithMe.ClientId
import com.intellij.codeWithMe.asContextElement
import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.framework.impl.RdTask
import com.jetbrains.rd.util.lifetime.Lifetime
import kotlinx.coroutines.launch

fun <TReq, TRes> RdCall<TReq, TRes>.setSuspendPreserveClientId(handler: suspend (Lifetime, TReq) -> TRes) {
  set { lifetime, request ->
    val task = RdTask<TRes>()
    val clientId = ClientId.current
    lifetime.coroutineScope.launch(clientId.asContextElement()) {
      try {
        task.set(handler(lifetime, request))
      }
      catch (t: Throwable) {
        task.result.completeExceptionally(t)
      }
    }
    task
  }
}
