package com.intellij.cwm.guest.session

import com.intellij.platform.split.connection.TransportType
import com.intellij.platform.split.connection.d.e.C.s

/**
 * The transport of a connection under its short name: in the compiled code a second `s.C()` that differs from the flow's
 * `C()` by its return type only, which Kotlin cannot declare as a member.
 */
internal fun s.C(): TransportType = transport
