package com.jetbrains.thinclient

import com.intellij.openapi.util.LowMemoryWatcher
import com.intellij.util.io.DataExternalizer
import com.intellij.util.io.cache.ManagedCache
import com.jetbrains.thinclient.util.LocalRemoteCache
import com.jetbrains.thinclient.util.managedCache.InMemoryPersistentManagedCache
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.assertArrayEquals
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Test
import java.io.DataInput
import java.io.DataOutput

/** The thin client's managed caches: in memory (cleared on low memory) and local over remote. */
class ThinClientCachesTest {
  private val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)

  /** A remote side keyed by content, as the backend's byte caches are. */
  private class Remote : ManagedCache<ByteArray, ByteArray> {
    val map = java.util.concurrent.ConcurrentHashMap<java.nio.ByteBuffer, ByteArray>()
    override suspend fun put(key: ByteArray, value: ByteArray) { map[java.nio.ByteBuffer.wrap(key)] = value }
    override suspend fun get(key: ByteArray) = map[java.nio.ByteBuffer.wrap(key)]
    override suspend fun remove(key: ByteArray) { map.remove(java.nio.ByteBuffer.wrap(key)) }
    override suspend fun entries() = map.entries.map { it.key.array() to it.value }.asFlow()
  }

  private object Strings : DataExternalizer<String> {
    override fun save(out: DataOutput, value: String) = out.writeUTF(value)
    override fun read(input: DataInput): String = input.readUTF()
  }

  @Test
  fun `the in-memory cache keeps, removes and lists entries and is cleared on low memory`() = runBlocking {
    val cache = InMemoryPersistentManagedCache<String, Int>(scope)
    cache.put("a", 1)
    cache.put("b", 2)
    cache.remove("b")
    assertEquals(1, cache.get("a"))
    assertEquals(listOf("a" to 1), cache.entries().toList())
    LowMemoryWatcher.onLowMemorySignalReceived()
    delay(500)
    assertNull(cache.get("a"))
    scope.cancel()
  }

  @Test
  fun `the local-remote cache writes through, falls back to the remote and takes in its entries`() = runBlocking {
    val remote = Remote()
    val local = InMemoryPersistentManagedCache<String, String>(scope)
    val bytes = { s: String -> java.io.ByteArrayOutputStream().also { java.io.DataOutputStream(it).writeUTF(s) }.toByteArray() }
    val seeded = bytes("seed")
    remote.put(seeded, bytes("from remote"))
    val cache = LocalRemoteCache(local, remote, Strings, Strings, scope)
    delay(300)
    assertEquals("from remote", local.get("seed"))

    cache.put("k", "v")
    assertArrayEquals(bytes("v"), remote.get(bytes("k")))
    val remoteOnly = InMemoryPersistentManagedCache<String, String>(scope)
    assertEquals("v", LocalRemoteCache(remoteOnly, remote, Strings, Strings, scope).get("k"))
    cache.remove("k")
    assertNull(cache.get("k"))
    scope.cancel()
  }
}
