/*
 * Suspend handler that activates the client's allocation from the incoming message, then returns
 * that same message untouched.
 */
package com.intellij.platform.split.connection.network.turn

import org.ice4j.message.Message

internal class AllocateWithAuthTurnRequestHandler(
  private val turnClient: TurnClient
) : suspend (Message) -> Message {

  override suspend fun invoke(message: Message): Message {
    turnClient.activateAllocationFromSuccessResponse(message)
    return message
  }
}
