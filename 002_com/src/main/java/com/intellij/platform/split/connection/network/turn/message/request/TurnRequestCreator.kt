package com.intellij.platform.split.connection.network.turn.message.request

import org.ice4j.message.Request
import org.ice4j.stack.StunStack
import org.ice4j.stack.TransactionID

/** A named STUN/TURN request with its own transaction id. */
class TurnRequest(val name: String, val message: Request) {
  val transactionId: ByteArray get() = message.transactionID

  fun encode(stunStack: StunStack): ByteArray = message.encode(stunStack)

  override fun toString() = name
}

object TurnRequestCreator {
  /** Creates the request [create] makes and gives it a new transaction id unless it has one. */
  fun create(name: String, create: () -> Request): TurnRequest =
    TurnRequest(name, create().apply { if (transactionID == null) transactionID = TransactionID.createNewTransactionID().bytes })
}
