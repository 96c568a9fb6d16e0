package com.intellij.platform.split.connection.d.C

import com.intellij.platform.split.connection.d.v

/** A wire whose flow leads to a client channel. Only what compiling needs: `GuestSessionService` stops at its table. */
interface G : v
