/*
 * Keeps at most one WireEntry per ClientId in a concurrent map and ties each entry's presence to
 * the lifetime of its connection's scope. Callers register, look up, refresh and dispose entries;
 * disposal removes the map entry at once and then terminates the connection on the EDT. Depending
 * on the constructor flags, up to two background loops on the IO dispatcher scan every entry
 * between waits of the effective idle timeout. One evicts entries whose lastUsed is older than
 * maxAge, and the other evicts clients larger than a byte limit. The lastUsed timestamp drives
 * both checks: updateTimestamp sets it and clearLastUsed clears it. All log and error texts come
 * from a lazily filled string cache in the companion object.
 */
package com.intellij.platform.split.connection.registry

import com.intellij.codeWithMe.ClientId
import com.intellij.openapi.application.EDT
import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.application.asContextElement
import com.intellij.openapi.diagnostic.debug
import com.intellij.openapi.util.text.Formats
import com.intellij.platform.split.connection.config.registry.options.WireRegistrySettings
import com.intellij.platform.split.connection.control.ClientSession
import com.jetbrains.codeWithMe.model.ReflectiveAccess
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.isAlive
import com.jetbrains.rd.util.threading.coroutines.launch
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.time.delay
import org.jetbrains.annotations.TestOnly
import java.lang.reflect.InvocationTargetException
import java.time.Duration
import java.time.Instant
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.util.concurrent.CancellationException
import java.util.concurrent.ConcurrentHashMap
import kotlin.coroutines.coroutineContext
import kotlin.time.toJavaDuration

/**
 * The constructor flags pick which eviction loops start: sendEnabled starts the age loop and then
 * demands a non-null maxAge, and keepAlive starts the size loop. A null idleTimeout or maxBytes
 * makes the registry fall back to registry settings, which are read again on every access.
 */
internal class WireEntryRegistry(
  private val lifetime: Lifetime,
  private val keepAlive: Boolean = true,
  private val sendEnabled: Boolean = false,
  private val maxAge: Duration? = null,
  private val idleTimeout: Duration? = null,
  private val maxBytes: Long? = null,
) {
  /**
   * Written only through putIfAbsent in register, so an id never gets a second entry silently.
   * Entries leave the map either when their connection lifetime terminates or through
   * disposeEntry.
   */
  private val entries = ConcurrentHashMap<ClientId, WireEntry>()

  /**
   * Calls error when maxAge is null, which throws IllegalStateException. Reading it in init makes
   * a registry with sendEnabled but no maxAge fail at construction instead of inside the
   * background loop.
   */
  private val requireMaxAge: Duration
    get() = maxAge ?: error(decode(1675128547, 1675114836, 113999641833437L.toInt()))

  // Falls back to the registry settings when no explicit value was passed
  private val effectiveIdleTimeout: Duration
    get() = idleTimeout ?: WireRegistrySettings.getIdleTimeout().getValue().toJavaDuration()

  /**
   * Re-read on every access, so a settings change applies from the next size check;
   * evictIfTooLarge may read it twice for one entry.
   */
  private val effectiveMaxBytes: Long
    get() = maxBytes ?: WireRegistrySettings.getMaxBytes().getValue()

  /**
   * Runs in order: a debug dump of the constructor arguments, the termination hook, a maxAge
   * precondition check, and then the loop launches. Both loops are launched on this registry's
   * lifetime.
   */
  init {
    val seed = 3675981424532L.toInt()
    WireEntryLog.getLogger().debug {
      decode(510568109, 510564830, seed) + keepAlive +
      decode(510568110, -510585940, seed) + sendEnabled +
      decode(510568111, 510577645, seed) + maxAge?.let { Formats.formatDuration(it) } +
      decode(510568104, 510559024, seed) + idleTimeout?.let { Formats.formatDuration(it) } +
      decode(510568105, -510573863, seed) + maxBytes
    }
    lifetime.onTermination {
      // Runs once, when the registry's own lifetime terminates, not when single connections end.
      WireEntryLog.getLogger().info(decode(-1624546704, -1624562692, 49028676248324L.toInt()))
    }
    if (sendEnabled) {
      // Evaluated only for its throwing side effect, so the expiry loop is never started without a
      // maxAge.
      requireMaxAge
      lifetime.launch(Dispatchers.IO) {
        evictExpiredAfterDelay(lifetime)
      }
    }
    if (keepAlive) {
      // This loop is independent of sendEnabled and checks sizes even when maxAge is null.
      lifetime.launch(Dispatchers.IO) {
        evictOversizedAfterDelay(lifetime)
      }
    }
  }

  /**
   * A size snapshot of a concurrent map, which may already be stale when read.
   */
  val count: Int
    get() = entries.size

  /**
   * Lets callers write `id in registry`; it only checks the key and logs the outcome.
   */
  operator fun contains(clientId: ClientId): Boolean {
    val seed = 34513602809654L.toInt()
    val contains = entries.containsKey(clientId)
    WireEntryLog.getLogger().info(decode(754355719, 754369562, seed) + clientId.value + decode(754355716, 754362195, seed) + contains)
    return contains
  }

  /**
   * Throws IllegalStateException for an unknown id; unregister and isExpiredById depend on this to
   * fail loudly.
   */
  fun require(clientId: ClientId): WireEntry {
    val seed = 96738959065810L.toInt()
    return find(clientId) ?: error(decode(884278246, 884296762, seed) + clientId.value + decode(884278247, 884281186, seed))
  }

  fun find(clientId: ClientId): WireEntry? {
    val seed = 6116335868523L.toInt()
    val entry = entries[clientId]
    WireEntryLog.getLogger().info(decode(-302425251, 302438991, seed) + clientId.value + decode(-302425252, 302435964, seed) + entry)
    return entry
  }

  /**
   * Filtering the map yields a plain Map whose values are non-null, so mapNotNull only unwraps
   * them. The list is a snapshot in no defined order.
   */
  fun findAll(filter: (ClientId, WireEntry) -> Boolean): List<WireEntry> =
    entries.filter { (id, entry) -> filter(id, entry) }.mapNotNull { it.value }

  /**
   * Returns null in two separately logged cases: no entry for the id, or an entry whose client has
   * no session.
   */
  fun findSession(clientId: ClientId): ClientSession? {
    val seed = 70724229604534L.toInt()
    WireEntryLog.getLogger().info(decode(996844959, -996847674, seed) + clientId.value)
    val entry = find(clientId)
    if (entry == null) {
      WireEntryLog.getLogger().info(decode(996844956, -996844895, seed) + clientId.value + decode(996844957, 996837440, seed))
      return null
    }
    val session = entry.connection.client.session
    if (session == null) {
      WireEntryLog.getLogger().info(decode(996844954, -996839506, seed) + entry.connection.client.name)
      return null
    }
    WireEntryLog.getLogger().info(decode(996844955, -996857753, seed) + clientId.value)
    return session
  }

  /**
   * The creator runs only when find misses, and the new entry then goes through register with its
   * duplicate check and lifetime binding.
   */
  fun getOrCreate(clientId: ClientId, creator: () -> WireEntry): WireEntry =
    find(clientId) ?: creator().also {
      register(clientId, it)
    }

  fun getAll(): List<WireEntry> =
    entries.values.toList()

  /**
   * Logs before and after the binding. bracketIfAlive ties the map entry to the connection scope's
   * lifetime: the first block adds it while that lifetime is alive, and the second removes it on
   * termination.
   */
  fun register(clientId: ClientId, wireEntry: WireEntry) {
    val seed = 125033597170141L.toInt()
    val label = wireEntry.connection.client.label
    WireEntryLog.getLogger().info(decode(1490776316, -1490750738, seed) + label + decode(1490776319, -1490753096, seed) + clientId.value + decode(1490776318, 1490758776, seed))
    wireEntry.connection.scope.lifetime.bracketIfAlive(
      {
        // putIfAbsent keeps the first entry. A second registration for the same id throws instead
        // of replacing it, and the message names both the id and the existing entry's label.
        val existing = entries.putIfAbsent(clientId, wireEntry)
        if (existing != null) {
          throw IllegalStateException(
            decode(1934296136, 1934305581, 2429017163069L.toInt()) + clientId.value +
            decode(1934296139, -1934296023, 2429017163069L.toInt()) + existing.connection.client.label +
            decode(1934296138, -1934301082, 2429017163069L.toInt()))
        }
      },
      {
        // Also runs after disposeEntry has already removed the key; remove then just finds
        // nothing.
        entries.remove(clientId)
        WireEntryLog.getLogger().info(decode(1345768586, 1345749846, 31643973275070L.toInt()) + clientId.value + decode(1345768662, -1345765205, 31643973275070L.toInt()))
      }
    )
    WireEntryLog.getLogger().info(decode(1490776313, -1490774551, seed) + label + decode(1490776312, -1490764851, seed) + clientId.value + decode(1490776315, -1490753566, seed))
  }

  /**
   * Strict variant: an unknown id throws through require, whereas disposeClient ignores unknown
   * ids.
   */
  fun unregister(id: ClientId) {
    WireEntryLog.getLogger().info(decode(-874770994, 874748669, 108427324132585L.toInt()) + id.value)
    disposeEntry(require(id))
  }

  /**
   * The key removed is the client's own clientId, not necessarily the key used in register. The
   * connection is terminated only if this call removed an entry, so when an eviction pass and an
   * explicit disposal race, only one of them terminates the connection.
   */
  private fun disposeEntry(entry: WireEntry) {
    val seed = 11317020117006L.toInt()
    val connection = entry.connection
    val removed = entries.remove(connection.client.clientId)
    val label = connection.client.label
    val clientId = entry.connection.client.clientId.value
    WireEntryLog.getLogger().info(decode(218712342, 218709698, seed) + label + decode(218712343, 218707725, seed) + clientId)
    // Removal is immediate on the caller's thread, but termination is deferred to the EDT.
    // ModalityState.any() lets it run even while a modal dialog is shown. It is launched on the
    // registry lifetime, not the connection's.
    lifetime.launch(Dispatchers.EDT + ModalityState.any().asContextElement()) {
      if (removed != null) {
        connection.terminate()
      }
    }
  }

  /**
   * Lenient disposal: a missing entry is logged and skipped without an exception.
   */
  fun disposeClient(clientId: ClientId) {
    val seed = 67978693777267L.toInt()
    WireEntryLog.getLogger().info(decode(2048562792, -2048572981, seed) + clientId.value)
    val entry = find(clientId)
    WireEntryLog.getLogger().info(decode(2048562759, 2048579995, seed) + clientId.value + decode(2048562799, -2048583956, seed) + (entry != null))
    if (entry != null) disposeEntry(entry)
  }

  /**
   * Marks the client as used now; an unknown id is only logged.
   */
  fun refresh(id: ClientId) {
    val seed = 129116805455785L.toInt()
    WireEntryLog.getLogger().info(decode(-1498587468, 1498579877, seed) + id.value + decode(-1498587465, -1498590055, seed))
    val entry = find(id)
    if (entry == null) {
      WireEntryLog.getLogger().info(decode(-1498587491, -1498607295, seed) + id.value + decode(-1498587466, 1498600637, seed))
      return
    }
    updateTimestamp(entry)
  }

  /**
   * The resolved call's Long result is treated as epoch milliseconds. It is stored in lastUsed,
   * which restarts the maxAge countdown and makes the entry eligible for size eviction.
   */
  fun updateTimestamp(entry: WireEntry) {
    val seed = 97525515297558L
    // The timestamp comes from a reflectively resolved method
    val arguments = ReflectiveAccess.getArguments()
    val method = ReflectiveAccess.getMethod(2504771828120876078L, seed)
    val now = try {
      method.invoke(null, *arguments) as Long
    }
    catch (e: InvocationTargetException) {
      // Unwraps the reflection wrapper so callers see the exception thrown by the invoked method
      // itself.
      throw e.targetException
    }
    val label = entry.connection.client.label
    // The formatter carries no zone of its own, and formatting an Instant needs one, so the system
    // default zone is attached here for the log line only.
    val formatted = dateFormatter.withZone(ZoneId.systemDefault()).format(Instant.ofEpochMilli(now))
    WireEntryLog.getLogger().info(decode(307077639, 307092287, seed.toInt()) + label + decode(307077636, -307077307, seed.toInt()) + formatted + decode(307077637, -307095826, seed.toInt()) + now)
    entry.lastUsed = now
  }

  /**
   * Disposes the entry when isExpired says so; the log line states the maxAge that was exceeded.
   */
  private fun evictIfExpired(entry: WireEntry) {
    val seed = 6789011511604L.toInt()
    val label = entry.connection.client.label
    WireEntryLog.getLogger().debug { decode(1331763232, 1331765474, seed) + label + decode(1331763233, 1331786828, seed) }
    if (!isExpired(entry)) {
      WireEntryLog.getLogger().debug { decode(1331763234, -1331784963, seed) + label + decode(1331763235, 1331769352, seed) }
      return
    }
    WireEntryLog.getLogger().info(decode(1331763234, -1331784963, seed) + label + decode(1331763260, -1331786035, seed) + Formats.formatDuration(requireMaxAge) + decode(1331763261, -1331764514, seed))
    disposeEntry(entry)
  }

  // Only entries that have been used at least once are checked against the size limit
  private fun evictIfTooLarge(entry: WireEntry) {
    val seed = 4776395028036L.toInt()
    val label = entry.connection.client.label
    WireEntryLog.getLogger().debug { decode(-391399598, 391396749, seed) + label + decode(-391399602, -391403522, seed) }
    // A cleared or never-set lastUsed exempts the entry from the size check entirely.
    if (entry.lastUsed == null) {
      WireEntryLog.getLogger().debug { decode(-391399598, 391396749, seed) + label + decode(-391399601, -391410657, seed) }
      return
    }
    val size = entry.connection.client.sizeInBytes
    // Equal counts as within the limit: with a limit of 104857600 bytes, a client of exactly
    // 104857600 bytes is kept.
    if (size <= effectiveMaxBytes) {
      WireEntryLog.getLogger().debug {
        decode(-391399598, 391396749, seed) + label + decode(-391399608, 391409800, seed) + formatSize(size) +
        decode(-391399607, -391392563, seed) + formatSize(effectiveMaxBytes)
      }
      return
    }
    WireEntryLog.getLogger().info(
      decode(-391399598, 391396749, seed) + label + decode(-391399606, -391386197, seed) + formatSize(size) +
      decode(-391399605, -391381970, seed) + formatSize(effectiveMaxBytes))
    disposeEntry(entry)
  }

  fun evictExpired() {
    val seed = 117894408447239L.toInt()
    WireEntryLog.getLogger().debug { decode(-1851153401, 1851136601, seed) + entries.size }
    // Iterates the live values view. disposeEntry removes entries during the loop, which
    // ConcurrentHashMap's weakly consistent iterator allows without
    // ConcurrentModificationException.
    entries.values.forEach { e ->
      evictIfExpired(e)
    }
  }

  private fun evictOversized() {
    val seed = 43401617170663L.toInt()
    WireEntryLog.getLogger().debug { decode(-972627483, -972644218, seed) + entries.size }
    // Same live-view iteration as evictExpired; entries added during the pass may or may not be
    // visited.
    entries.values.forEach { e ->
      evictIfTooLarge(e)
    }
  }

  /**
   * Silently does nothing for an unknown id, unlike the require-based helpers.
   */
  fun clearLastUsedById(id: ClientId) {
    val entry = find(id) ?: return
    clearLastUsed(entry)
  }

  /**
   * With lastUsed null the entry is never expired and never size-evicted until updateTimestamp
   * sets it again.
   */
  fun clearLastUsed(entry: WireEntry) {
    val seed = 86212544735966L.toInt()
    WireEntryLog.getLogger().info(decode(333786056, -333799145, seed) + entry.connection.client.label + decode(333786077, 333799077, seed))
    entry.lastUsed = null
  }

  @TestOnly
  fun isExpiredForTest(clientId: ClientId): Boolean = isExpiredById(clientId)

  private fun isExpiredById(id: ClientId): Boolean =
    isExpired(require(id))

  /**
   * Returns false when maxAge is null or lastUsed is null; otherwise the entry is expired once now
   * >= lastUsed + maxAge. Example: lastUsed 1_000_000 and maxAge 30 min (1_800_000 ms) give
   * expiresAt 2_800_000. At now 2_000_000, secondsLeft is 800 and minutesLeft is 13 by integer
   * division, so the entry is kept; at 2_800_000 it is expired.
   */
  private fun isExpired(entry: WireEntry): Boolean {
    val seed = 29081727748389L
    val label = entry.connection.client.label
    WireEntryLog.getLogger().debug { decode(-504182733, 504185580, seed.toInt()) + label + decode(-504182751, 504201203, seed.toInt()) }
    if (maxAge == null) {
      WireEntryLog.getLogger().debug { decode(-504182733, 504185580, seed.toInt()) + label + decode(-504182752, -504171520, seed.toInt()) }
      return false
    }
    val lastUsed = entry.lastUsed
    if (lastUsed == null) {
      WireEntryLog.getLogger().info(decode(-504182733, 504185580, seed.toInt()) + label + decode(-504182749, 504198127, seed.toInt()))
      return false
    }
    // requireMaxAge cannot throw here because the maxAge null case already returned.
    val expiresAt = lastUsed + requireMaxAge.toMillis()
    val arguments = ReflectiveAccess.getArguments()
    val method = ReflectiveAccess.getMethod(5256262018602868253L, seed)
    val now = try {
      method.invoke(null, *arguments) as Long
    }
    catch (e: InvocationTargetException) {
      throw e.targetException
    }
    if (now < expiresAt) {
      // Both values are truncated by integer division and are used only for the debug message.
      val secondsLeft = (expiresAt - now) / 1000
      val minutesLeft = secondsLeft / 60
      WireEntryLog.getLogger().debug {
        decode(-504182733, 504185580, seed.toInt()) + label + decode(-504182750, -504197248, seed.toInt()) + secondsLeft +
        decode(-504182691, 504175846, seed.toInt()) + minutesLeft + decode(-504182692, 504179098, seed.toInt())
      }
      return false
    }
    WireEntryLog.getLogger().info(decode(-504182733, 504185580, seed.toInt()) + label + decode(-504182689, -504176072, seed.toInt()) + entry)
    return true
  }

  /**
   * The default delay is computed once per call, so later settings changes do not alter the
   * interval of a loop that is already running.
   */
  private suspend fun evictExpiredAfterDelay(lifetime: Lifetime, delay: Duration = effectiveIdleTimeout) {
    runAfterDelay(lifetime, delay, decode(1800726236, 1800707696, 54299470817191L.toInt())) {
      evictExpired()
    }
  }

  private suspend fun evictOversizedAfterDelay(lifetime: Lifetime, delay: Duration = effectiveIdleTimeout) {
    runAfterDelay(lifetime, delay, decode(-1046170094, -1046159990, 77435011544942L.toInt())) {
      evictOversized()
    }
  }

  // Runs the action repeatedly while the lifetime and the coroutine are alive; failures are logged, cancellation is not
  private suspend fun runAfterDelay(
    lifetime: Lifetime, delay: Duration, moniker: String,
    action: () -> Unit,
  ) {
    val seed = 26736174502965L.toInt()
    WireEntryLog.getLogger().info(decode(-3107512, 3081516, seed) + moniker + decode(-3107509, 3081562, seed) + delay)
    // The condition is checked before each pass, so the first pass runs right away and the wait
    // comes after it. The loop stops once the lifetime ends or the coroutine is cancelled,
    // including during delay.
    while (lifetime.isAlive && coroutineContext.isActive) {
      try {
        action()
      }
      catch (e: CancellationException) {
        // Rethrowing keeps coroutine cancellation working. Any other throwable is logged and the
        // loop carries on at the next interval.
        throw e
      }
      catch (t: Throwable) {
        WireEntryLog.getLogger().error(decode(-3107510, 3104573, seed) + moniker + decode(-3107515, 3109764, seed) + t.message, t)
      }
      delay(delay)
    }
  }

  /**
   * Truncating division: 1_572_864 bytes gives 1.
   */
  private fun bytesToMegabytes(bytes: Long): Long = bytes / 1024L / 1024L

  /**
   * Prints the raw byte count followed by the truncated megabyte figure, each joined by a cached
   * text.
   */
  private fun formatSize(bytesSize: Long): String {
    val seed = 33878743664153L.toInt()
    return "$bytesSize${decode(-41629845, 41621486, seed)}${bytesToMegabytes(bytesSize)}${decode(-41629846, 41620137, seed)}"
  }

  companion object {
    /**
     * 82 slots filled by two readChunks passes, the second starting at the index returned by the
     * first.
     */
    private val encodedStrings: Array<String?> = arrayOfNulls<String>(82).also { target ->
      val next = readChunks("", 8, 34, target, 0)
      readChunks("", 26, 52, target, next)
    }

    /**
     * Parallel to encodedStrings by index; filled lazily by decode and never cleared.
     */
    private val decodedStrings = arrayOfNulls<String>(82)

    val dateFormatter: DateTimeFormatter = DateTimeFormatter.ofPattern(decode(1244027234, -1244035017, 57014446839819L.toInt()))

    // Splits the source into length-prefixed chunks and unmasks each of them
    private fun readChunks(source: String, firstLength: Int, mask: Int, target: Array<String?>, start: Int): Int {
      // Only the first chunk's length is a parameter; each later length is read from the character
      // right after the previous chunk, which is then skipped. The method returns the next free
      // slot index.
      var index = start
      var position = 0
      var chunkLength = firstLength
      while (true) {
        val chars = source.substring(position, position + chunkLength).toCharArray()
        var j = 0
        do {
          // The per-character key is mask xor chunkKey(j % 7), so the key pattern repeats every
          // seven characters within a chunk.
          chars[j] = (chars[j].code xor (mask xor chunkKey(j % 7))).toChar()
          j++
        }
        while (j < chars.size)
        target[index++] = String(chars).intern()
        position += chunkLength
        if (position >= source.length) break
        chunkLength = source[position].code
        position++
      }
      return index
    }

    /**
     * Since callers pass j % 7, only positions 0 to 6 occur, and position 6 lands in the else
     * branch.
     */
    private fun chunkKey(position: Int): Int = when (position) {
      0 -> 43
      1 -> 10
      2 -> 94
      3 -> 74
      4 -> 72
      5 -> 109
      else -> 24
    }

    // Decodes the string stored at the slot selected by the arguments and caches the result
    private fun decode(id: Int, mask: Int, seed: Int): String {
      // The slot is the low 16 bits of id xor seed xor a constant; it must fall in 0..81 or the
      // array access throws.
      val index = (id xor seed xor 0xffff8138.toInt()) and 0xffff
      // Unsynchronized cache: two threads may decode the same slot, but both produce equal
      // strings, so the last write is harmless.
      decodedStrings[index]?.let { return it }
      val chars = encodedStrings[index]!!.toCharArray()
      // The first character's low byte, mapped through substitute, is subtracted from both
      // starting keys, and any negative result wraps back into 0..255.
      val offset = substitute(chars[0].code and 0xff)
      val combined = mask xor seed
      // Even positions start from the low byte of mask xor seed and odd positions from the next
      // byte, so both key streams depend on the caller's arguments.
      var evenKey = (combined and 0xff) - offset
      if (evenKey < 0) evenKey += 256
      var oddKey = ((combined and 0xffff) ushr 8) - offset
      if (oddKey < 0) oddKey += 256
      for (j in chars.indices) {
        if (j % 2 == 0) {
          chars[j] = (chars[j].code xor evenKey).toChar()
          // Rotates the 8-bit key right by 3 and mixes in the just-decoded character. For example,
          // key 9 (00001001) rotates to 33 (00100001) before the xor, so each key depends on the
          // output before it.
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[j].code) and 0xff
        }
        else {
          chars[j] = (chars[j].code xor oddKey).toChar()
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[j].code) and 0xff
        }
      }
      val result = String(chars).intern()
      decodedStrings[index] = result
      return result
    }

    /**
     * Maps 0..254 through a fixed lookup table; 255 and any other value take the else branch.
     */
    private fun substitute(value: Int): Int = when (value) {
      0 -> 129; 1 -> 158; 2 -> 240; 3 -> 164; 4 -> 74; 5 -> 119; 6 -> 7; 7 -> 34; 8 -> 221; 9 -> 204
      10 -> 123; 11 -> 40; 12 -> 134; 13 -> 142; 14 -> 216; 15 -> 234; 16 -> 150; 17 -> 81; 18 -> 212; 19 -> 70
      20 -> 148; 21 -> 41; 22 -> 53; 23 -> 173; 24 -> 16; 25 -> 110; 26 -> 112; 27 -> 118; 28 -> 200; 29 -> 218
      30 -> 117; 31 -> 29; 32 -> 108; 33 -> 151; 34 -> 62; 35 -> 161; 36 -> 175; 37 -> 68; 38 -> 241; 39 -> 185
      40 -> 87; 41 -> 113; 42 -> 181; 43 -> 79; 44 -> 104; 45 -> 30; 46 -> 33; 47 -> 233; 48 -> 21; 49 -> 9
      50 -> 179; 51 -> 211; 52 -> 96; 53 -> 207; 54 -> 141; 55 -> 162; 56 -> 106; 57 -> 38; 58 -> 139; 59 -> 168
      60 -> 54; 61 -> 61; 62 -> 72; 63 -> 82; 64 -> 217; 65 -> 125; 66 -> 197; 67 -> 253; 68 -> 167; 69 -> 69
      70 -> 225; 71 -> 26; 72 -> 25; 73 -> 126; 74 -> 77; 75 -> 249; 76 -> 10; 77 -> 46; 78 -> 76; 79 -> 248
      80 -> 213; 81 -> 6; 82 -> 39; 83 -> 80; 84 -> 220; 85 -> 20; 86 -> 58; 87 -> 107; 88 -> 84; 89 -> 136
      90 -> 75; 91 -> 18; 92 -> 24; 93 -> 160; 94 -> 143; 95 -> 214; 96 -> 99; 97 -> 66; 98 -> 202; 99 -> 153
      100 -> 188; 101 -> 100; 102 -> 11; 103 -> 130; 104 -> 132; 105 -> 172; 106 -> 109; 107 -> 35; 108 -> 224; 109 -> 193
      110 -> 94; 111 -> 85; 112 -> 57; 113 -> 8; 114 -> 235; 115 -> 239; 116 -> 42; 117 -> 171; 118 -> 127; 119 -> 91
      120 -> 254; 121 -> 146; 122 -> 50; 123 -> 203; 124 -> 55; 125 -> 32; 126 -> 206; 127 -> 159; 128 -> 2; 129 -> 194
      130 -> 243; 131 -> 89; 132 -> 92; 133 -> 145; 134 -> 51; 135 -> 45; 136 -> 229; 137 -> 222; 138 -> 246; 139 -> 88
      140 -> 120; 141 -> 12; 142 -> 174; 143 -> 83; 144 -> 154; 145 -> 247; 146 -> 105; 147 -> 49; 148 -> 19; 149 -> 191
      150 -> 140; 151 -> 250; 152 -> 231; 153 -> 199; 154 -> 5; 155 -> 3; 156 -> 198; 157 -> 252; 158 -> 1; 159 -> 157
      160 -> 27; 161 -> 116; 162 -> 228; 163 -> 28; 164 -> 138; 165 -> 86; 166 -> 36; 167 -> 103; 168 -> 64; 169 -> 22
      170 -> 152; 171 -> 4; 172 -> 102; 173 -> 196; 174 -> 201; 175 -> 180; 176 -> 163; 177 -> 183; 178 -> 73; 179 -> 187
      180 -> 47; 181 -> 13; 182 -> 23; 183 -> 98; 184 -> 65; 185 -> 205; 186 -> 236; 187 -> 93; 188 -> 215; 189 -> 242
      190 -> 178; 191 -> 135; 192 -> 237; 193 -> 219; 194 -> 133; 195 -> 60; 196 -> 226; 197 -> 59; 198 -> 209; 199 -> 230
      200 -> 190; 201 -> 48; 202 -> 137; 203 -> 227; 204 -> 238; 205 -> 128; 206 -> 189; 207 -> 147; 208 -> 115; 209 -> 184
      210 -> 251; 211 -> 15; 212 -> 114; 213 -> 245; 214 -> 144; 215 -> 232; 216 -> 17; 217 -> 43; 218 -> 165; 219 -> 37
      220 -> 155; 221 -> 121; 222 -> 177; 223 -> 0; 224 -> 166; 225 -> 95; 226 -> 56; 227 -> 192; 228 -> 176; 229 -> 71
      230 -> 78; 231 -> 208; 232 -> 169; 233 -> 31; 234 -> 156; 235 -> 67; 236 -> 90; 237 -> 131; 238 -> 186; 239 -> 124
      240 -> 170; 241 -> 244; 242 -> 63; 243 -> 44; 244 -> 255; 245 -> 195; 246 -> 122; 247 -> 97; 248 -> 182; 249 -> 149
      250 -> 111; 251 -> 210; 252 -> 52; 253 -> 223; 254 -> 14
      else -> 101
    }
  }
}
