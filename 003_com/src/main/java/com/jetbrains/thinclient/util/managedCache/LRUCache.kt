package com.jetbrains.thinclient.util.managedCache

/** A map that drops its least recently used entry once it holds more than [capacity] entries. */
class LRUCache<K, V>(private val capacity: Int = 1024) {
  private val map = object : LinkedHashMap<K, V>(16, 0.75f, true) {
    override fun removeEldestEntry(eldest: MutableMap.MutableEntry<K, V>?): Boolean = size > capacity
  }

  val entries: Set<Map.Entry<K, V>> get() = map.entries.toSet()

  fun put(key: K, value: V) {
    map[key] = value
  }

  fun get(key: K): V? = map[key]

  fun remove(key: K) {
    map.remove(key)
  }

  fun clear() {
    map.clear()
  }
}
