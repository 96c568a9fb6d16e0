/*
 * Wraps a remote cache service, reached through RemoteManagedCacheApi, as a managed byte-array
 * cache. The cache is identified by a CacheId built from the given name plus a decoded table
 * entry, paired with the project's id. Construction starts creating the remote cache in the given
 * scope. That deferred result supplies the existing entries and also acts as a gate that put, get
 * and remove wait on before they call the API. A companion string table is filled once when the
 * class loads, and each of its slots is decoded on first request and then cached.
 */
package com.jetbrains.thinclient.util

import com.intellij.openapi.project.Project
import com.intellij.platform.managed.cache.CacheId
import com.intellij.platform.managed.cache.RemoteManagedCacheApi
import com.intellij.platform.managed.cache.RemoteManagedCacheBuildParams
import com.intellij.platform.project.projectId
import com.intellij.util.io.cache.ManagedCache
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.Flow

/**
 * serDeVersion goes only into the build parameters of the remote cache, and the given scope owns
 * the coroutine that creates it.
 */
class RemoteCache(cacheName: String, serDeVersion: Int, coroutineScope: CoroutineScope, project: Project) : ManagedCache<ByteArray, ByteArray> {
  private val cacheId = CacheId(cacheName + decodeString(1496032980 - 14536, 1496032980 - 19243, 25526486639945L.toInt()), project.projectId())

  /**
   * async starts eagerly by default, so creation begins when the object is constructed rather than
   * on first use, and its result is the stream of entries already held remotely.
   */
  private val remoteContentDeferred: Deferred<Flow<Pair<ByteArray, ByteArray>>> = coroutineScope.async {
    RemoteManagedCacheApi.getInstance().createCacheAndProvideEntries(cacheId, RemoteManagedCacheBuildParams(serDeVersion))
  }

  /**
   * Suspends until creation finishes, and if creation failed, await rethrows that failure to the
   * caller.
   */
  override suspend fun entries(): Flow<Pair<ByteArray, ByteArray>> {
    return remoteContentDeferred.await()
  }

  // waits until the remote cache has been created
  private suspend fun ensureReadyForWork() {
    // join waits only for completion and does not rethrow a creation failure, so an operation
    // still reaches the API after creation failed.
    remoteContentDeferred.join()
  }

  override suspend fun put(key: ByteArray, value: ByteArray) {
    ensureReadyForWork()
    RemoteManagedCacheApi.getInstance().put(cacheId, key, value)
  }

  override suspend fun get(key: ByteArray): ByteArray? {
    ensureReadyForWork()
    return RemoteManagedCacheApi.getInstance().get(cacheId, key)
  }

  override suspend fun remove(key: ByteArray) {
    ensureReadyForWork()
    // Removal is expressed as a put of a null value for the key.
    RemoteManagedCacheApi.getInstance().put(cacheId, key, null)
  }

  companion object {
    private val byteKeys = intArrayOf(
      0x7C, 0xDA, 0x4F, 0xDD, 0x82, 0xC7, 0x1D, 0xA7,
      0xD4, 0xF9, 0x5A, 0x80, 0x95, 0x1A, 0x8D, 0xB1,
      0x18, 0x66, 0x34, 0x91, 0x1B, 0x45, 0x93, 0xAA,
      0xAB, 0x0E, 0xA6, 0xF8, 0x48, 0xB9, 0x63, 0x3A,
      0xFF, 0x3E, 0x6C, 0xB3, 0x2E, 0x40, 0x31, 0x77,
      0x03, 0x70, 0x76, 0x2C, 0xE6, 0xCE, 0x20, 0x71,
      0x43, 0x00, 0x55, 0x0D, 0x6F, 0x5C, 0x4C, 0xEE,
      0x42, 0xC8, 0x72, 0x86, 0x37, 0xE8, 0x4E, 0x21,
      0xB4, 0x0C, 0xC0, 0x9D, 0x7B, 0xEF, 0xFA, 0x69,
      0xE9, 0xBD, 0x06, 0x58, 0x6D, 0x5B, 0x09, 0xBA,
      0x8A, 0x04, 0xDE, 0x28, 0xCD, 0xA9, 0x3F, 0xE5,
      0x25, 0x47, 0xF5, 0x17, 0xA2, 0x8C, 0x62, 0xA3,
      0x24, 0x0A, 0x05, 0x1C, 0x15, 0x6B, 0x59, 0x9A,
      0x57, 0xAC, 0xA1, 0xD0, 0x88, 0xE2, 0x2B, 0xD7,
      0xF1, 0x73, 0x0B, 0x92, 0x89, 0xFD, 0x84, 0x8B,
      0x9C, 0xF6, 0x36, 0xF3, 0xE0, 0xFB, 0x96, 0x46,
      0x19, 0x3B, 0x41, 0xAD, 0x2A, 0xDF, 0x11, 0xEB,
      0x67, 0x23, 0x8F, 0xBE, 0xF0, 0xB6, 0x3D, 0xB7,
      0x5D, 0x4A, 0x22, 0xEC, 0x38, 0xFC, 0x90, 0x2D,
      0xD1, 0x4D, 0x13, 0x6A, 0xB5, 0x54, 0x99, 0x56,
      0x14, 0xE1, 0x51, 0x0F, 0xD2, 0x9F, 0x94, 0x4B,
      0x61, 0x7E, 0x83, 0x5E, 0x02, 0xE4, 0x2F, 0xD8,
      0xFE, 0xBF, 0x52, 0x53, 0xE3, 0xD5, 0xED, 0xBB,
      0xF4, 0xC6, 0xF7, 0x85, 0x35, 0x44, 0xEA, 0x08,
      0x68, 0xC4, 0xB2, 0xA8, 0x49, 0x07, 0x64, 0x12,
      0xB8, 0x30, 0xDB, 0xA4, 0x65, 0xF2, 0xAF, 0x74,
      0x50, 0xC9, 0x60, 0xE7, 0x1F, 0x16, 0x78, 0x87,
      0xCC, 0x3C, 0x7F, 0x6E, 0xC1, 0xD3, 0xBC, 0x1E,
      0xAE, 0x29, 0xC3, 0x97, 0xA0, 0x32, 0xC5, 0x01,
      0x75, 0x5F, 0xB0, 0x27, 0x98, 0x10, 0xD6, 0x7D,
      0xCF, 0xD9, 0xC2, 0x33, 0xCB, 0x39, 0x8E, 0xA5,
      0x9E, 0x9B, 0x26, 0x7A, 0xDC, 0xCA, 0x81, 0x79,
    )
    private val mainKeys = intArrayOf(0x22, 0x62, 0x13, 0x0C, 0x49, 0x5F, 0x1F)
    private val encodedStrings: Array<String?>
    private val decodedStrings: Array<String?>

    /**
     * Each char is XORed with seed XOR a key picked cyclically by index; with seven keys, index 9
     * uses keys[2].
     */
    private fun xorDecode(literal: String, seed: Int, keys: IntArray) = literal.toCharArray().apply {
      for (i in indices) {
        this[i] = (this[i].code xor (seed xor keys[i % keys.size])).toChar()
      }
    }

    private fun CharArray.internStr() = concatToString().intern()

    // decodes an entry of the string table once and caches the result
    private fun decodeString(middle: Int, length: Int, level: Int): String {
      // Three values are XORed and masked to 16 bits, and the resulting slot must be below the
      // table size of six.
      val slot = (middle xor level xor 0x4b46) and 0xffff
      if (decodedStrings[slot] == null) {
        val chars = encodedStrings[slot]!!.toCharArray()
        // The low byte of the first encoded char selects the starting key from byteKeys.
        val key = byteKeys[chars[0].code and 0xff]
        val mixed = length xor level
        // The low byte of length XOR level, minus the key, is wrapped into 0..255; a byte of 3
        // with key 10 gives -7, then 249.
        var evenKey = (mixed and 0xff) - key
        if (evenKey < 0) evenKey += 256
        var oddKey = ((mixed and 0xffff) ushr 8) - key
        if (oddKey < 0) oddKey += 256
        // Even and odd positions use separate keys. After each char, its key is rotated right by 3
        // within 8 bits and XORed with the decoded char, so 0x08 becomes 0x01 before mixing.
        for (i in chars.indices) {
          if (i % 2 == 0) {
            chars[i] = (chars[i].code xor evenKey).toChar()
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
          }
          else {
            chars[i] = (chars[i].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
          }
        }
        // Later calls for the same slot return this cached string without decoding it again.
        decodedStrings[slot] = chars.internStr()
      }
      return decodedStrings[slot]!!
    }

    /**
     * Walks a bundle in chunks and XOR-decodes each chunk. The char after a chunk gives the next
     * chunk's length, and a second bundle with its own seed and first length follows, with results
     * filled in order.
     */
    init { // container initialization
      val decodedEntries = arrayOfNulls<String>(6)
      var entryCount = 0
      var bundleData = ""
      var chunkLength = 9
      var seed = 71
      var offsetIndex = -1
      var secondBundle = false
      while (true) {
        // Starting at -1 puts the first chunk at 0, and later increments skip the length char.
        offsetIndex++
        decodedEntries[entryCount++] = xorDecode(bundleData.substring(offsetIndex, offsetIndex + chunkLength), seed, mainKeys).internStr()
        offsetIndex += chunkLength
        if (offsetIndex < bundleData.length) {
          chunkLength = bundleData[offsetIndex].code
          continue
        }
        if (secondBundle) break
        bundleData = ""
        chunkLength = 47
        offsetIndex = -1
        seed = 116
        secondBundle = true
      }
      // These entries are only first-stage output, which decodeString decodes again per slot.
      encodedStrings = decodedEntries
      decodedStrings = arrayOfNulls(6)
    }
  }
}
