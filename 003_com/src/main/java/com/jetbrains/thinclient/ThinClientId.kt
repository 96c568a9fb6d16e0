package com.jetbrains.thinclient

import com.intellij.codeWithMe.ClientId

/** The thin client's own client id, and the id its protocol uses before the host names it. */
object ThinClientId {
  private val instance = ClientId("ThinClient")

  const val fakeProtocolId: String = "ThinClientProtocol"

  @JvmStatic
  fun getInstance(): ClientId = instance
}
