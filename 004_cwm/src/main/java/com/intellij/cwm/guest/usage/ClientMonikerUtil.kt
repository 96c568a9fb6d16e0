package com.intellij.cwm.guest.usage

import com.jetbrains.codeWithMe.d.Cu

/** The moniker of a client's channel. Only what compiling needs: `GuestSessionService` stops at its table. */
object ClientMonikerUtil {
  fun getClientMoniker(channel: Cu): String? = null
}
