package com.intellij.platform.split.connection.network.turn

import com.intellij.platform.split.connection.network.turn.attribute.TurnAttributeCollector

import org.ice4j.message.Message

// Takes the lifetime from a refresh response and passes the response on unchanged.
internal class RefreshWithNonceRequest(
  private val turnClient: TurnClient,
) : suspend (Message) -> Message {

  override suspend operator fun invoke(message: Message): Message {
    turnClient.updateAllocationLifetime(TurnAttributeCollector.getLifetime(message))
    return message
  }
}
