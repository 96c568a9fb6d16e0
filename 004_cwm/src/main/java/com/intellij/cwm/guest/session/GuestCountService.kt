package com.intellij.cwm.guest.session

/** Counts a project's guests. Only what compiling needs: `GuestSessionService` stops at its table. */
interface GuestCountService {
  fun currentGuestCount(): Int
}
