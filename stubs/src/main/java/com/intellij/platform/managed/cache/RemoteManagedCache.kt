// Stand-in for the IDE platform's remote managed caches: byte caches kept by the backend, per project and name.
package com.intellij.platform.managed.cache

import com.intellij.platform.project.ProjectId
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.asFlow
import java.nio.ByteBuffer
import java.util.concurrent.ConcurrentHashMap

data class CacheId(val name: String, val projectId: ProjectId)

class RemoteManagedCacheBuildParams(val serDeVersion: Int)

/** The backend's caches; here they are kept in this process. */
class RemoteManagedCacheApi {
  private val caches = ConcurrentHashMap<CacheId, ConcurrentHashMap<ByteBuffer, ByteArray>>()

  suspend fun createCacheAndProvideEntries(cacheId: CacheId, params: RemoteManagedCacheBuildParams): Flow<Pair<ByteArray, ByteArray>> =
    caches.computeIfAbsent(cacheId) { ConcurrentHashMap() }.entries.map { it.key.array() to it.value }.asFlow()

  suspend fun put(cacheId: CacheId, key: ByteArray, value: ByteArray?) {
    val cache = caches.computeIfAbsent(cacheId) { ConcurrentHashMap() }
    if (value == null) cache.remove(ByteBuffer.wrap(key)) else cache[ByteBuffer.wrap(key.copyOf())] = value
  }

  suspend fun get(cacheId: CacheId, key: ByteArray): ByteArray? = caches[cacheId]?.get(ByteBuffer.wrap(key))

  companion object {
    private val instance = RemoteManagedCacheApi()

    @JvmStatic
    fun getInstance(): RemoteManagedCacheApi = instance
  }
}
