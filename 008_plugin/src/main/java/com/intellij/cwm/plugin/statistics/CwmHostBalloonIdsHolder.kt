/*
 * Reports the host's balloon notification ids to usage statistics as one string per DisplayId
 * entry's value.
 */
package com.intellij.cwm.plugin.statistics

import com.intellij.cwm.plugin.ui.CWMHostNotifications
import com.intellij.internal.statistic.collectors.fus.ui.BalloonIdsHolder

class CwmHostBalloonIdsHolder : BalloonIdsHolder {
  override fun getBalloonIds(): List<String> {
    // Ids come out in enum declaration order, and any repeated values stay in the list.
    return CWMHostNotifications.DisplayId.entries.map { x -> x.value }
  }
}
