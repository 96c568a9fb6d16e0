package com.intellij.platform.split.connection.network.turn.attribute

import com.intellij.platform.split.connection.network.turn.TurnError
import org.ice4j.TransportAddress
import org.ice4j.attribute.Attribute
import org.ice4j.attribute.ErrorCodeAttribute
import org.ice4j.attribute.LifetimeAttribute
import org.ice4j.attribute.MappedAddressAttribute
import org.ice4j.attribute.NonceAttribute
import org.ice4j.attribute.RealmAttribute
import org.ice4j.attribute.XorMappedAddressAttribute
import org.ice4j.message.Message

/** Reads the attributes of STUN/TURN responses. */
object TurnAttributeCollector {
  /** The reflexive address the server saw: XOR-MAPPED-ADDRESS, else MAPPED-ADDRESS. */
  fun getMappedAddress(message: Message): TransportAddress =
    (message.getAttribute(Attribute.XOR_MAPPED_ADDRESS) as? XorMappedAddressAttribute)?.getAddress(message.transactionID)
    ?: (message.getAttribute(Attribute.MAPPED_ADDRESS) as? MappedAddressAttribute)?.address
    ?: throw TurnError("No mapped address in $message")

  /** The relayed address of an allocation (XOR-RELAYED-ADDRESS). */
  fun getRelayedAddress(message: Message): TransportAddress =
    (message.getAttribute(Attribute.XOR_RELAYED_ADDRESS) as? XorMappedAddressAttribute)?.getAddress(message.transactionID)
    ?: throw TurnError("No relayed address in $message")

  /** The LIFETIME in seconds. */
  fun getLifetime(message: Message): Int =
    (message.getAttribute(Attribute.LIFETIME) as? LifetimeAttribute)?.lifetime ?: throw TurnError("No lifetime in $message")

  /** The error code of an error response, or null. */
  fun getErrorCode(message: Message): Int? = (message.getAttribute(Attribute.ERROR_CODE) as? ErrorCodeAttribute)?.errorCode?.code

  fun getRealm(message: Message): ByteArray? = (message.getAttribute(Attribute.REALM) as? RealmAttribute)?.realm

  fun getNonce(message: Message): ByteArray? = (message.getAttribute(Attribute.NONCE) as? NonceAttribute)?.nonce
}
