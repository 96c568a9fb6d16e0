// Stand-in for the IDE platform's AppLifecycleListener: told of the stages of the application's start.
package com.intellij.ide

interface AppLifecycleListener {
  fun appFrameCreated(commandLineArgs: List<String>) {
  }
}
