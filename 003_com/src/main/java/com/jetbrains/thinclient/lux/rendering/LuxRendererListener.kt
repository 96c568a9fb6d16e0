package com.jetbrains.thinclient.lux.rendering

import com.jetbrains.rd.ide.model.LxDrawOperation

/** Hears of every draw operation of the host once it is applied to a remote window's buffer. */
interface LuxRendererListener {
  fun afterDrawOperationAppliedOnBuffer(operation: LxDrawOperation)
}
