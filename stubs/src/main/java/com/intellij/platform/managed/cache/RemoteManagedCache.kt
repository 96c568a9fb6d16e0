// Stand-in for the IDE platform's remote managed caches: byte caches kept by the backend, per project and name.
package com.intellij.platform.managed.cache

import com.intellij.platform.project.ProjectId
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow

data class CacheId(val name: String, val projectId: ProjectId)

class RemoteManagedCacheBuildParams(val serDeVersion: Int)

/** The backend's caches; compile-only (its only user, RemoteCache, stops at a hidden table). */
class RemoteManagedCacheApi {
  suspend fun createCacheAndProvideEntries(cacheId: CacheId, params: RemoteManagedCacheBuildParams): Flow<Pair<ByteArray, ByteArray>> = emptyFlow()

  suspend fun put(cacheId: CacheId, key: ByteArray, value: ByteArray?) {}

  suspend fun get(cacheId: CacheId, key: ByteArray): ByteArray? = null

  companion object {
    private val instance = RemoteManagedCacheApi()

    @JvmStatic
    fun getInstance(): RemoteManagedCacheApi = instance
  }
}
