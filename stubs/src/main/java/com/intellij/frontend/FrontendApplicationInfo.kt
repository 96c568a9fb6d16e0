// Stand-in for the IDE platform's frontend info: which kind of frontend this application is.
package com.intellij.frontend

import com.intellij.openapi.util.Key

sealed class FrontendType {
  class RemoteDev(val isLuxSupported: Boolean) : FrontendType()
}

object FrontendApplicationInfo {
  val frontendTypeDataKey: Key<FrontendType> = Key.create("frontendType")
}
