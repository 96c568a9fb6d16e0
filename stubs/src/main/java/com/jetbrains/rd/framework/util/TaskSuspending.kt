// Stand-in for the rd framework's suspending call helper: calls and waits for the answer.
package com.jetbrains.rd.framework.util

import com.jetbrains.rd.framework.impl.RdCall

suspend fun <TReq, TRes> RdCall<TReq, TRes>.startSuspending(request: TReq): TRes = startSuspending(request)
