package com.intellij.platform.split.connection.info.statistics

/** Whether connection usage statistics are collected: not unless the user agreed (never here). */
class StatisticsSettings {
  fun isEnabled(): Boolean = false

  companion object {
    private val instance = StatisticsSettings()

    @JvmStatic
    fun getInstance(): StatisticsSettings = instance
  }
}
