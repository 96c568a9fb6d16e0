/*
 * Layers a typed local cache over a remote cache of serialized bytes, converting keys and values
 * through the given DataExternalizers. Construction launches a coroutine that copies remote
 * entries into the local cache. Writes and removals go to both tiers, local first, while reads try
 * local and fall back to remote.
 */
package com.jetbrains.thinclient.util

import com.intellij.util.io.DataExternalizer
import com.intellij.util.io.cache.ManagedCache
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.DataInputStream
import java.io.DataOutputStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

class LocalRemoteCache<K, V>(
  private val localCache: ManagedCache<K, V>,
  private val remoteCache: ManagedCache<ByteArray, ByteArray>,
  private val keySerializer: DataExternalizer<K>,
  private val valueSerializer: DataExternalizer<V>,
  coroutineScope: CoroutineScope
) : ManagedCache<K, V> {

  init {
    coroutineScope.launch { remoteCache.entries().collect { (kBytes, vBytes) ->
      val key = keyFromBytes(kBytes)
      val value = valueFromBytes(vBytes)
      if (localCache.get(key) == null) localCache.put(key, value) // value could already be placed in the cache for this key
    } }
  }

  /**
   * Entries held only remotely, and not yet copied by the init coroutine, are not included.
   */
  override suspend fun entries(): Flow<Pair<K, V>> = localCache.entries()

  override suspend fun put(key: K, value: V) {
    localCache.put(key, value)
    remoteCache.put(key.toBytes(), valueToBytes(value))
  }

  override suspend fun get(key: K): V? {
    val localResult = localCache.get(key)
    if (localResult != null) return localResult
    // A remote hit is deserialized but not copied into the local cache, so later misses for that
    // key decode again.
    return remoteCache.get(key.toBytes())?.let { valueFromBytes(it) }
  }

  override suspend fun remove(key: K) {
    localCache.remove(key)
    remoteCache.remove(key.toBytes())
  }

  private fun K.toBytes(): ByteArray = getBytes(this, keySerializer)

  private fun keyFromBytes(bytes: ByteArray): K = keySerializer.read(DataInputStream(ByteArrayInputStream(bytes)))

  private fun valueFromBytes(bytes: ByteArray): V = valueSerializer.read(DataInputStream(ByteArrayInputStream(bytes)))

  private fun valueToBytes(value: V): ByteArray = getBytes(value, valueSerializer)

  /**
   * Each call serializes into a fresh in-memory buffer and returns its full contents.
   */
  private fun <T> getBytes(data: T, serializer: DataExternalizer<T>): ByteArray {
    val stream = ByteArrayOutputStream()
    serializer.save(DataOutputStream(stream), data)
    return stream.toByteArray()
  }
}
