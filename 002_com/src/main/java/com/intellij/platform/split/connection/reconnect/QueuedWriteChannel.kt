/*
 * Wraps a gathering byte channel so that writes are queued and sent in batches by a daemon thread,
 * while reads, isOpen and close go straight to the channel. write checks the open state, the
 * lifetime and any stored failure, then queues the remaining bytes and returns at once. The thread
 * waits up to a second for a first buffer, sleeps for batchDelay so that more writes can collect,
 * then drains the queue into one gathering write. A failed write closes the channel, and some
 * errors are also stored so that later writes rethrow them. When the lifetime ends, a pooled task
 * joins the thread, interrupts it and joins it again.
 */
package com.intellij.platform.split.connection.reconnect

import com.intellij.openapi.diagnostic.debug
import com.intellij.openapi.diagnostic.trace
import com.intellij.util.concurrency.AppExecutorUtil
import com.jetbrains.rd.platform.util.copyRemaining
import com.jetbrains.rd.util.RdDefaultErrorLoggerHolder
import com.jetbrains.rd.util.error
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.isAlive
import com.jetbrains.rd.util.lifetime.isNotAlive
import com.intellij.platform.split.connection.flow.Connection2
import tlschannel.NeedsWriteException
import java.nio.ByteBuffer
import java.nio.channels.ByteChannel
import java.nio.channels.ClosedByInterruptException
import java.nio.channels.ClosedChannelException
import java.nio.channels.GatheringByteChannel
import java.util.ArrayList
import java.util.concurrent.atomic.AtomicReference
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.BlockingQueue
import java.util.concurrent.TimeUnit
import kotlin.concurrent.thread
import kotlin.time.Duration
import kotlin.time.DurationUnit

/**
 * Channel wrapper whose writes are queued and written to [channel] in batches
 * by a separate daemon thread; reads go directly to [channel].
 */
class QueuedWriteChannel<T>(
  private val lifetime: Lifetime,
  private val channelName: String,
  private val channel: T,
  private val batchDelay: Duration,
) : Connection2, ByteChannel where T : ByteChannel, T : GatheringByteChannel {
  /**
   * The queue is unbounded, so put in write never waits for space; buffers leave it in the order
   * they were added.
   */
  private val pendingBuffers: BlockingQueue<ByteBuffer> = LinkedBlockingQueue()
  /**
   * Holds the first stored write error; once set, the thread loop stops and every later write
   * rethrows it.
   */
  private val failure = AtomicReference<Throwable?>()
  override val name: String = decode(1637392265, 1637402158, 1637415675) + channelName

  init {
    // The thread starts as soon as the object is built. Being a daemon, it does not keep the JVM
    // running.
    val writeThread = thread(
      isDaemon = true,
      name = decode(1637392270, -1637388503, 1637415675) + channelName,
      priority = Thread.MAX_PRIORITY
    ) {
      LOG.debug(decode(-1478185977, -1478180087, -1478178463) + channelName + decode(-1478185976, -1478188593, -1478178463))
      // Inside this lambda, this is the channel instance, so c reaches its fields.
      val c = this
      try {
        // The loop ends on a stored failure or an interrupt; an interrupt during poll or sleep
        // surfaces as InterruptedException instead.
        while (c.failure.get() == null && !Thread.currentThread().isInterrupted) {
          LOG.trace { c.name + decode(-1478185975, 1478173952, -1478178463) }
          // Returns null after 1000 ms with no data, so the loop checks its exit flags at least
          // once a second.
          val firstElement = c.pendingBuffers.poll(1000, TimeUnit.MILLISECONDS)
          LOG.trace { c.name + decode(-1478185974, 1478183353, -1478178463) + c.pendingBuffers.size }
          // Sleeps even after a timeout. With batchDelay 10 ms, writes that arrive during those 10
          // ms join the same gathering write.
          Thread.sleep(c.batchDelay.toLong(DurationUnit.MILLISECONDS))
          c.drainAndWrite(firstElement)
          // Keeps draining until the queue is empty, stopping early if a failure was stored.
          while (c.pendingBuffers.isNotEmpty() && c.failure.get() == null) {
            c.drainAndWrite()
          }
        }
      } catch (e: InterruptedException) {
        // Reached on the normal shutdown path, when interruptAndJoin interrupts the thread.
        LOG.debug { c.name + decode(-1478185973, -1478169873, -1478178463) }
      } catch (t: Throwable) {
        LOG.error(c.name + decode(-1478185972, -1478167612, -1478178463) + t.message, t)
      }
      LOG.debug { c.name + decode(-1478185971, -1478175606, -1478178463) }
    }
    // On termination the shutdown runs on a pool thread, so the termination callback does not
    // block on the joins.
    lifetime.onTerminationIfAlive {
      submitFlush(writeThread)
    }
  }

  override fun isOpen(): Boolean = channel.isOpen

  override fun close() {
    LOG.trace { name + decode(-459594785, 459581567, -459585880) }
    channel.close()
  }

  override fun read(dst: ByteBuffer): Int {
    // Reads are not queued; they go straight to the channel.
    return channel.read(dst)
  }

  /**
   * The returned count means queued, not sent; a later send error is not reported to this caller.
   */
  override fun write(src: ByteBuffer): Int {
    if (!isOpen()) {
      traceClosed()
      throw ClosedChannelException()
    }
    if (lifetime.isNotAlive) {
      traceClosed()
      throw ClosedChannelException()
    }
    // Every later writer receives the same stored Throwable instance.
    failure.get()?.let {
      LOG.trace { name + decode(570598687, -570618512, 570605669) }
      throw it
    }

    val size = src.remaining()
    // An empty src returns 0 and queues nothing, so the thread never receives an empty buffer.
    if (size <= 0) return 0

    pendingBuffers.put(ByteBuffer.wrap(src.copyRemaining()))
    LOG.trace { name + decode(570598680, -570603514, 570605669) + size + decode(570598681, -570610934, 570605669) }

    return size
  }

  private fun traceClosed() {
    LOG.trace { name + decode(570598685, 570596869, 570605669) + isOpen() + decode(570598686, -570604076, 570605669) + lifetime.isAlive }
  }

  /**
   * firstElement was taken from the queue before the rest, so adding it first keeps the write
   * order.
   */
  private fun drainAndWrite(firstElement: ByteBuffer? = null) {
    val buffers = ArrayList<ByteBuffer>()
    firstElement?.let { buffers.add(it) }
    pendingBuffers.drainTo(buffers)
    if (buffers.isEmpty()) {
      return
    }
    try {
      // The array holds the same buffer objects as the list, so the hasRemaining check sees each
      // write's progress.
      val source = buffers.toTypedArray<ByteBuffer>()
      LOG.trace {
        val totalBytes = buffers.sumOf { it.remaining() }
        name + decode(1487345399, 1487352776, 1487369096) + totalBytes + decode(1487345398, -1487370079, 1487369096)
      }
      // A gathering write may send only part of the data. With buffers of 100, 200 and 50 bytes, a
      // 120-byte write empties the first and leaves 180 in the second, so the loop writes again.
      while (buffers.any { it.hasRemaining() })
        channel.write(source)
    } catch (t: ClosedByInterruptException) {
      // Close and interrupt errors only close the channel; they are not stored, so the thread
      // keeps looping until it is interrupted.
      handleWriteFailure(t, buffers)
    } catch (t: InterruptedException) {
      handleWriteFailure(t, buffers)
    } catch (t: ClosedChannelException) {
      handleWriteFailure(t, buffers)
    } catch (t: NeedsWriteException) {
      handleWriteFailure(t, buffers)
    } catch (t: Throwable) {
      // Only errors of other types go through recordFailure, which may store them.
      recordFailure(t)
      handleWriteFailure(t, buffers)
    }
  }

  /**
   * Logs the error, warns if any batch bytes were left unsent, and closes the channel if it is
   * still open; unsent buffers are dropped, not requeued.
   */
  private fun handleWriteFailure(t: Throwable, buffers: List<ByteBuffer>) {
    LOG.warn(name + decode(462469907, 462476998, 462478963), t)
    if (buffers.any { it.hasRemaining() }) {
      LOG.warn(name + decode(462469904, -462473742, 462478963))
    }
    if (isOpen()) {
      LOG.info(name + decode(462469905, -462458556, 462478963))
      close()
    }
  }

  /**
   * A message containing the matched text, ignoring case, is only logged with the open state; any
   * other error is stored and stops further writes.
   */
  private fun recordFailure(t: Throwable) {
    if (t.message?.contains(decode(-441662457, -441658199, -441671326), ignoreCase = true) == true) {
      LOG.warn(name + decode(-441662458, -441662853, -441671326) + isOpen())
    }
    else {
      LOG.warn(name + decode(-441662459, 441660423, -441671326), t)
      failure.set(t)
    }
  }

  private fun submitFlush(flushThread: Thread) {
    LOG.trace { name + decode(933871359, -933858160, 933878686) }
    AppExecutorUtil.getAppExecutorService().execute {
      interruptAndJoin(flushThread)
    }
  }

  /**
   * The first join gives the thread up to 500 ms to keep sending queued data, then the interrupt
   * ends its loop; the whole call can take about one second before the warning.
   */
  private fun interruptAndJoin(thread: Thread) {
    val errorLogger = RdDefaultErrorLoggerHolder.defaultErrorLogger
    try {
      thread.join(500)
      thread.interrupt()
      thread.join(500)
      if (thread.isAlive) {
        LOG.warn(name + decode(-592665226, -592649750, -592658407))
      }
    }
    catch (e: Throwable) {
      errorLogger.error(decode(-592665225, 592645441, -592658407) + "${e.javaClass.getName()} ${e.message}", e)
    }
  }

  companion object {
    /**
     * Cycled by character index modulo 7 while unpacking segments.
     */
    private val MASKS = intArrayOf(116, 1, 115, 23, 45, 84, 41)

    /**
     * Has 256 entries, indexed by the low byte of an entry's first character.
     */
    private val KEY_SHIFTS = intArrayOf(
      48, 182, 254, 40, 35, 99, 218, 166, 205, 42, 183, 117, 233, 189, 52, 31,
      49, 199, 74, 8, 89, 114, 162, 252, 235, 165, 26, 176, 120, 106, 112, 78,
      179, 171, 216, 210, 15, 253, 4, 92, 128, 14, 37, 232, 228, 111, 102, 234,
      149, 90, 12, 214, 3, 134, 146, 55, 241, 82, 156, 132, 124, 107, 231, 72,
      203, 101, 175, 121, 159, 10, 173, 170, 116, 190, 123, 6, 88, 115, 131, 30,
      249, 68, 206, 237, 244, 195, 225, 208, 224, 62, 174, 201, 20, 172, 184, 155,
      110, 157, 56, 96, 169, 137, 100, 28, 7, 9, 34, 229, 67, 25, 226, 43,
      126, 250, 150, 243, 41, 140, 17, 188, 22, 59, 221, 94, 127, 204, 152, 154,
      197, 38, 178, 222, 75, 18, 164, 187, 36, 71, 148, 81, 125, 85, 11, 19,
      16, 93, 57, 211, 83, 66, 158, 246, 113, 198, 80, 209, 181, 5, 202, 87,
      69, 255, 79, 167, 2, 186, 191, 63, 238, 192, 240, 236, 135, 230, 39, 163,
      109, 44, 51, 247, 168, 143, 86, 50, 220, 245, 73, 142, 119, 58, 239, 84,
      0, 139, 196, 145, 129, 21, 144, 141, 108, 98, 47, 251, 133, 130, 54, 242,
      160, 177, 53, 104, 151, 153, 213, 60, 207, 105, 1, 161, 223, 180, 91, 27,
      33, 24, 215, 103, 70, 185, 194, 95, 64, 193, 248, 65, 32, 118, 147, 76,
      219, 212, 200, 136, 61, 122, 227, 217, 138, 46, 23, 45, 77, 97, 13, 29,
    )

    /**
     * encodedStrings holds the unpacked entries, and decodedStrings caches results at the same
     * indices.
     */
    private val encodedStrings: Array<String?>
    private val decodedStrings: Array<String?>

    init {
      // Both tables have 32 slots; the second unpack continues at the count returned by the first.
      val strings = arrayOfNulls<String>(32)
      val count = unpackStrings("", '\b'.code, 50, strings, 0)
      unpackStrings("", '7'.code, 40, strings, count)
      encodedStrings = strings
      decodedStrings = arrayOfNulls(32)
    }

    // Splits length-prefixed segments out of the packed text and unmasks each of them.
    private fun unpackStrings(packed: String, firstLength: Int, key: Int, target: Array<String?>, start: Int): Int {
      var count = start
      var length = firstLength
      var position = 0
      while (true) {
        val chars = packed.substring(position, position + length).toCharArray()
        var i = 0
        do {
          // Each character is XORed with the segment key combined with the cycling mask.
          chars[i] = (chars[i].code xor (key xor MASKS[i % 7])).toChar()
          i++
        } while (i < chars.size)
        target[count++] = String(chars).intern()
        position += length
        if (position >= packed.length) return count
        // After a segment, the next character gives the next segment's length.
        length = packed[position].code
        position++
      }
    }

    // Decodes one entry of the string table; results are cached.
    private fun decode(selector: Int, seed: Int, salt: Int): String {
      // Only the low 16 bits are kept; for example, if selector xor salt equals 0x6573, the index
      // is 2.
      val index = (selector xor salt xor 0x6571) and 0xffff
      decodedStrings[index]?.let { return it }
      val chars = encodedStrings[index]!!.toCharArray()
      val shift = KEY_SHIFTS[chars[0].code and 0xff]
      val mixed = seed xor salt
      // Both keys subtract shift and wrap into 0..255; a low byte of 10 with shift 30 gives -20 +
      // 256 = 236.
      var evenKey = (mixed and 0xff) - shift
      if (evenKey < 0) evenKey += 256
      var oddKey = ((mixed and 0xffff) ushr 8) - shift
      if (oddKey < 0) oddKey += 256
      for (i in chars.indices) {
        if (i % 2 == 0) {
          chars[i] = (chars[i].code xor evenKey).toChar()
          // The key is rotated right by 3 within 8 bits and mixed with the decoded character, so
          // each result depends on all earlier characters at the same parity.
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
        }
        else {
          chars[i] = (chars[i].code xor oddKey).toChar()
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
        }
      }
      val decoded = String(chars).intern()
      // Later calls with the same index return the cached string without decoding again.
      decodedStrings[index] = decoded
      return decoded
    }
  }
}
