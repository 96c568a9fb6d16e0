package com.intellij.cwm.guest.usage

/** Reports guests' connects and disconnects. Only what compiling needs: `GuestSessionService` stops at its table. */
interface GuestUsageReporter {
  fun reportGuestConnected(transport: String, clientAnonymizedInstallId: String, clientMoniker: String?, userSubject: String?)

  fun reportGuestDisconnected(transport: String, connectionTimeMs: Long, disconnectReason: String, clientAnonymizedInstallId: String,
                              clientMoniker: String?, userSubject: String?)
}
