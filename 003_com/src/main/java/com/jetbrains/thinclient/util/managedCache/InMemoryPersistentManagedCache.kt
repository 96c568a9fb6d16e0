/*
 * Keeps cache entries in an in-memory map and empties it when the platform reports low memory. One
 * mutex guards every read, write and clear. Clears run in a coroutine of the given scope once
 * low-memory signals pause for 100 ms, and the watcher stops when that scope's job completes.
 */
package com.jetbrains.thinclient.util.managedCache

import com.intellij.openapi.util.LowMemoryWatcher
import com.intellij.util.io.cache.ManagedCache
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.job
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

internal class InMemoryPersistentManagedCache<K, V>(
    scope: CoroutineScope
) : ManagedCache<K, V> {

    private val map = LRUCache<K, V>()

    private val lock = Mutex()

    /** Clear requests raised on low memory; they are debounced before the map is cleared. */
    private val clearRequests = MutableSharedFlow<Unit>(
        replay = 1,
        onBufferOverflow = BufferOverflow.DROP_OLDEST
    )

    init {
        val watcher = LowMemoryWatcher.register {
            // With one replay slot and DROP_OLDEST, tryEmit always succeeds, so the callback never
            // suspends.
            clearRequests.tryEmit(Unit)
        }
        // A burst of signals less than 100 ms apart leads to a single clear.
        scope.launch {
            clearRequests
                .debounce { 100 }
                .collectLatest {
                    lock.withLock {
                        map.clear()
                    }
                }
        }
        scope.coroutineContext.job.invokeOnCompletion { watcher.stop() }
    }

    override suspend fun put(key: K, value: V) {
        lock.withLock {
            map.put(key, value)
        }
    }

    override suspend fun get(key: K): V? {
        return lock.withLock {
            map.get(key)
        }
    }

    override suspend fun remove(key: K) {
        lock.withLock {
            map.remove(key)
        }
    }

    override suspend fun entries(): Flow<Pair<K, V>> {
        // The pairs are copied into a list while the lock is held, so the flow emits that snapshot
        // and is unaffected by later puts.
        return lock.withLock {
            map.entries.map {
                it.key to it.value
            }
        }.asFlow()
    }
}
