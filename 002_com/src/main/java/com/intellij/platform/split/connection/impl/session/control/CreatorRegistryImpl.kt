/*
 * Races the registered connection targets to produce one client session. awaitSession launches a
 * reconnect coroutine for each target under one nested lifetime. It then waits, bounded by the
 * session timeout, on a single CompletableFuture that all of those coroutines share.
 * onCreatorFinished counts targets that ended without a session on a shared AtomicInteger and
 * fails the future when the count reaches the number of targets. attachTransport and
 * checkTransport act on a produced session, and log texts come from a table that decryptString
 * decodes on first use and caches.
 */
package com.intellij.platform.split.connection.impl.session.control

import com.intellij.openapi.diagnostic.debug
import com.intellij.platform.split.connection.TransportType
import com.intellij.platform.split.connection.control.ClientSession
import com.intellij.platform.split.connection.control.ConnectionLog
import com.intellij.platform.split.connection.control.ConnectionTarget
import com.intellij.platform.split.connection.control.CreatorRegistry
import com.intellij.platform.split.connection.control.ReconnectCoroutine
import com.intellij.platform.split.connection.config.timeout.ConnectionTimeoutSettings
import com.intellij.platform.split.connection.impl.protocol.messages.CheckResult
import com.intellij.platform.split.connection.impl.protocol.messages.MessageFactory
import com.intellij.platform.split.connection.impl.session.errors.ConnectionCreationException
import com.intellij.util.containers.ContainerUtil
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rd.util.threading.coroutines.launch
import kotlinx.coroutines.future.await
import kotlinx.coroutines.withTimeoutOrNull
import java.util.concurrent.CompletableFuture
import java.util.concurrent.atomic.AtomicInteger

internal class CreatorRegistryImpl(private val lifetime: Lifetime) : CreatorRegistry {
  /**
   * A concurrent list, so targets can be added while an attempt is iterating or filtering it;
   * getCreators hands out a copy rather than the live list.
   */
  private val creators = ContainerUtil.createConcurrentList<ConnectionTarget>()

  /**
   * nextId lives in the companion object, so this counts attempts across every registry instance,
   * not just this one.
   */
  fun getCreatedCount(): Int = nextId.get()

  override fun getCreators(): List<ConnectionTarget> {
    return creators.toList()
  }

  override fun addCreator(creator: ConnectionTarget) {
    creators.add(creator)
  }

  /**
   * The parameter shadows the field, so forEach walks the given list while addCreator appends each
   * entry to the registry's own list.
   */
  override fun addCreators(creators: List<ConnectionTarget>) {
    creators.forEach { addCreator(it) }
  }

  override fun getCreatorsByTransport(transportType: TransportType): List<ConnectionTarget> {
    return creators.filter { it.transportType == transportType }
  }

  override suspend fun awaitSession(lifetime: Lifetime): ClientSession {
    // This alias points at the same live list, not a copy; the snapshot used for launching is
    // taken later by toList.
    val creators = creators
    ConnectionLog.logger.info(decryptString(-1028375220 - -7379, -1028375220 - 9687, 3119174628454L.toInt()) + creators.size)

    if (creators.isEmpty()) {
      throw ConnectionCreationException(decryptString(-1028375220 - -7376, -1028375220 - 10650, 3119174628454L.toInt()))
    }

    val completion = CompletableFuture<ClientSession>()
    // Nested under the caller's lifetime, so ending the caller's lifetime also stops every
    // coroutine launched for this attempt.
    val lifetimeDefinition = lifetime.createNested()
    // The id is taken only after the empty check, so a call with no targets throws without using
    // up an id.
    val attemptId = nextId.getAndIncrement()
    val attemptScope = decryptString(-1028375220 - -7377, -1028375220 - -10234, 3119174628454L.toInt()) + attemptId
    // This is the parameter lifetime, which shadows the class field of the same name.
    lifetime.onTermination {
      ConnectionLog.logger.debug {
        attemptScope + decryptString(-99219990 - -(-24234).toChar().code, -99219990 - -(-11137).toChar().code, 17184263325994L.toInt())
      }
    }
    // Shared by every coroutine of this attempt; onCreatorFinished increments it once per finished
    // target.
    val completedCount = AtomicInteger(0)
    creators.toList().forEach { creator ->
      val creatorScope = decryptString(-1028375220 - -7366, 1028375220 - 11833, 3119174628454L.toInt()) + creator.transportType.stringId +
                         decryptString(-1028375220 - -7367, -1028375220 - 7951, 3119174628454L.toInt()) + attemptId

      ConnectionLog.logger.debug {
        creatorScope + decryptString(-1028375220 - -7364, -1028375220 - 12463, 3119174628454L.toInt()) + creator.name
      }
      // Each coroutine gets the same future, counter, ids and this registry, so whichever
      // completes the future first decides the outcome.
      lifetimeDefinition.launch {
        ReconnectCoroutine(lifetimeDefinition, creator, creatorScope, attemptId, this@CreatorRegistryImpl, completion, completedCount, attemptScope)()
      }
    }
    val timeout = ConnectionTimeoutSettings.sessionTimeout.value
    ConnectionLog.logger.info(attemptScope + decryptString(-1028375220 - -7365, -1028375220 - -702, 3119174628454L.toInt()) + timeout +
                              decryptString(-1028375220 - -7370, -1028375220 - -12202, 3119174628454L.toInt()))
    // withTimeoutOrNull yields null when the timeout passes first. If the future was completed
    // exceptionally, await rethrows that exception instead.
    val clientSession = when (val result = withTimeoutOrNull(timeout) { completion.await() }) {
      null -> {
        // The nested lifetime is terminated before throwing, so the other targets' coroutines stop
        // instead of running after the caller has given up.
        lifetimeDefinition.terminate()
        // error throws IllegalStateException, unlike the empty case above, which throws
        // ConnectionCreationException.
        error(decryptString(-1028375220 - -7371, -1028375220 - 2349, 3119174628454L.toInt()) + timeout)
      }

      else -> result
    }
    ConnectionLog.logger.info(attemptScope + decryptString(-1028375220 - -7368, 1028375220 - 1386, 3119174628454L.toInt()) + clientSession.name)
    return clientSession
  }

  // One creator's attempt ended without delivering a session: its lifetime ends, and the last one to end fails the wait.
  fun onCreatorFinished(completedCount: AtomicInteger, completion: CompletableFuture<ClientSession>, attemptScope: String, attemptId: Int,
                        creatorScope: String, creator: ConnectionTarget, nested: LifetimeDefinition) {
    ConnectionLog.logger.debug {
      creatorScope + decryptString(-87816900 + -(-16150).toChar().code, -87816900 + -(-15597).toChar().code, 118863307778617L.toInt()) + creator.name
    }
    // With three targets, the third finishing call gets 3 here, matches creators.size and fails
    // the future. If a session already completed the future, completeExceptionally has no effect.
    val count = completedCount.incrementAndGet()
    nested.terminate(true)
    // every creator has finished without delivering a session
    if (count == creators.size) {
      completion.completeExceptionally(ConnectionCreationException(
        attemptScope + decryptString(-87816900 + -(-16161).toChar().code, -87816900 + -(-1733).toChar().code, 118863307778617L.toInt()) + creators.size +
        decryptString(-87816900 + -(-16160).toChar().code, 87816900 + (-10449).toChar().code, 118863307778617L.toInt()) + attemptId +
        decryptString(-87816900 + -(-16163).toChar().code, 87816900 + (-24590).toChar().code, 118863307778617L.toInt())))
    }
  }

  fun attachTransport(creatorName: String, clientSession: ClientSession) {
    ConnectionLog.logger.info(creatorName + decryptString(1464051900 - (-27864).toChar().code, 1464051900 - 29536, 52599000464376L.toInt()) + clientSession.name)
    // The message is built from the session's own transport and sent over that session's endpoint.
    val reconnectServer = MessageFactory.create(clientSession.transport)
    clientSession.endpoint.send(reconnectServer)
  }

  suspend fun checkTransport(creatorName: String, clientSession: ClientSession): Boolean {
    val timeout = ConnectionTimeoutSettings.checkTimeout.value
    ConnectionLog.logger.info(creatorName + decryptString(-2122809720 - -(-31872).toChar().code, 2122809720 - (-15175).toChar().code, 4550493138021L.toInt()) +
                              clientSession.name +
                              decryptString(-2122809720 - -(-31869).toChar().code, 2122809720 - (-22049).toChar().code, 4550493138021L.toInt()) + timeout)
    // There are three outcomes: a timeout gives false, a reply that is not a CheckResult is logged
    // as a warning and gives false, and only a CheckResult's own check decides true.
    return when (val result = withTimeoutOrNull(timeout) { clientSession.check() }) {
      null -> {
        ConnectionLog.logger.debug {
          creatorName + decryptString(-2122809720 - -(-31870).toChar().code, 2122809720 - (-7702).toChar().code, 4550493138021L.toInt()) + timeout
        }
        false
      }

      !is CheckResult -> {
        ConnectionLog.logger.warn(creatorName + decryptString(-2122809720 - -(-31867).toChar().code, 2122809720 - (-9534).toChar().code, 4550493138021L.toInt()) + result)
        false
      }

      else -> result.check()
    }
  }

  companion object {
    /**
     * Parallel tables with one slot per text: the encoded form filled in by init, and the decoded
     * form filled in lazily by decryptString.
     */
    private val encryptedStrings: Array<String?>
    private val decryptedStrings: Array<String?>

    // first key byte of each entry selects its seed
    private val seedTable = intArrayOf(
      179, 203, 23, 184, 143, 41, 87, 108, 111, 32,
      213, 31, 117, 255, 61, 249, 105, 44, 142, 246,
      2, 123, 55, 38, 39, 147, 84, 137, 119, 22,
      116, 151, 214, 228, 161, 248, 145, 11, 177, 162,
      69, 30, 225, 63, 152, 223, 3, 170, 166, 219,
      46, 216, 114, 106, 221, 134, 62, 59, 148, 29,
      73, 15, 212, 35, 110, 207, 77, 196, 164, 185,
      215, 200, 122, 47, 235, 174, 76, 131, 224, 25,
      239, 156, 209, 130, 160, 100, 0, 94, 244, 81,
      37, 241, 115, 26, 103, 70, 98, 198, 121, 190,
      227, 233, 88, 9, 201, 144, 194, 128, 112, 171,
      220, 229, 187, 251, 50, 90, 6, 146, 86, 157,
      210, 243, 204, 54, 52, 71, 191, 118, 253, 168,
      159, 74, 99, 101, 45, 65, 113, 16, 17, 141,
      43, 12, 1, 181, 169, 238, 230, 49, 36, 8,
      176, 5, 236, 135, 57, 158, 149, 188, 205, 66,
      154, 240, 247, 7, 48, 89, 175, 173, 82, 226,
      27, 79, 199, 96, 78, 75, 211, 193, 97, 163,
      51, 133, 197, 192, 132, 28, 64, 167, 19, 202,
      14, 18, 60, 183, 155, 234, 68, 13, 4, 138,
      67, 107, 136, 182, 21, 129, 126, 120, 80, 237,
      242, 24, 232, 42, 245, 139, 217, 93, 83, 91,
      178, 109, 104, 222, 34, 250, 92, 153, 85, 72,
      172, 218, 33, 10, 189, 186, 40, 102, 208, 165,
      56, 150, 124, 140, 95, 127, 58, 231, 254, 20,
      180, 252, 53, 195, 125, 206
    )

    init {
      val strings = arrayOfNulls<String>(27)
      var count = 0
      // two packed blocks of length-prefixed chunks, each unmasked with its own seed
      for ((data, seed) in arrayOf("" to 98, "" to 66)) {
        // Starting at -1 makes the first increment land on 0, so the first chunk has no length
        // prefix and uses the fixed length of 21.
        var offset = -1
        var chunkLength = 21
        while (true) {
          offset++
          val chars = data.substring(offset, offset + chunkLength).toCharArray()
          var index = 0
          do {
            // The mask cycles through seven key values by position and is combined with the
            // block's seed, so equal characters at different positions unmask differently.
            val key = when (index % 7) {
              0 -> 39
              1 -> 79
              2 -> 28
              3 -> 92
              4 -> 37
              5 -> 106
              else -> 11
            }
            chars[index] = (chars[index].code xor (seed xor key)).toChar()
            index++
          }
          while (index < chars.size)
          strings[count++] = String(chars).intern()
          offset += chunkLength
          if (offset >= data.length) break
          // The character right after a chunk holds the next chunk's length as its code, and the
          // increment at the top of the loop skips past it.
          chunkLength = data[offset].code
        }
      }
      encryptedStrings = strings
      decryptedStrings = arrayOfNulls(27)
    }

    private val nextId = AtomicInteger(0)

    // decodes an entry lazily and caches the result
    private fun decryptString(id: Int, salt: Int, key: Int): String {
      // Only the low 16 bits of the three combined arguments pick the table slot.
      val index = (id xor key xor 0xffffee7c.toInt()) and 0xffff
      if (decryptedStrings[index] == null) {
        val chars = encryptedStrings[index]!!.toCharArray()
        // The low byte of the entry's first char indexes the 256-entry seed table, so any entry
        // finds a seed.
        val seed = seedTable[chars[0].code and 0xff]
        val mixed = salt xor key
        // For example, a low byte of 10 with a seed of 200 gives -190, and adding 256 brings it to
        // 66. This keeps both keys in the range 0..255.
        var evenKey = (mixed and 0xff) - seed
        if (evenKey < 0) {
          evenKey += 256
        }
        var oddKey = ((mixed and 0xffff) ushr 8) - seed
        if (oddKey < 0) {
          oddKey += 256
        }
        for (i in chars.indices) {
          if (i % 2 == 0) {
            chars[i] = (chars[i].code xor evenKey).toChar()
            // This is an 8-bit rotate right by 3 mixed with the just-decoded char; for example, 1
            // rotates to 32. Each key therefore depends on the previous decoded char of the same
            // parity.
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
          }
          else {
            chars[i] = (chars[i].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
          }
        }
        // Once cached, later calls with the same slot skip decoding and return the stored interned
        // text.
        decryptedStrings[index] = String(chars).intern()
      }
      return decryptedStrings[index]!!
    }
  }
}
