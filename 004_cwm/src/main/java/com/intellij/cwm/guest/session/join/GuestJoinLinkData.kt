package com.intellij.cwm.guest.session.join

import com.intellij.cwm.guest.usage.GuestUsageReporter

/** The data of a guest's join link. Only what compiling needs: `GuestSessionService` stops at its table. */
class GuestJoinLinkData(val usageContext: UsageContext?) {
  class UsageContext(val reporter: GuestUsageReporter?)
}
