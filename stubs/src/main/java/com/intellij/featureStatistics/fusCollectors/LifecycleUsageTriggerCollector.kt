// Stand-in for the IDE platform's usage statistics of the IDE's lifecycle: records nothing.
package com.intellij.featureStatistics.fusCollectors

object LifecycleUsageTriggerCollector {
  fun onIdeStart() {
  }
}
