// Stand-in for the IDE platform's FrontendProcessInfo: whether this frontend process is the controller's (not here).
package com.intellij.platform.frontend.split

object FrontendProcessInfo {
  val isController: Boolean = false
}
