// Stand-in for the IDE platform's BalloonIdsHolder: an extension listing the balloon ids usage statistics may report.
package com.intellij.internal.statistic.collectors.fus.ui

interface BalloonIdsHolder {
  fun getBalloonIds(): List<String>
}
