// Stand-in for the rd collection helper that adds an entry for as long as a lifetime lasts.
package com.jetbrains.rd.util

import com.jetbrains.rd.util.lifetime.Lifetime

/** Puts [key] (which must be absent) with [value] and removes it when [lifetime] ends. */
fun <K, V> MutableMap<K, V>.addUnique(lifetime: Lifetime, key: K, value: V) {
  lifetime.bracketIfAlive({
    require(!containsKey(key)) { "Key $key is already present" }
    put(key, value)
  }, { remove(key) })
}

/** Adds [value] (which must be absent) and removes it when [lifetime] ends. */
fun <T> MutableCollection<T>.addUnique(lifetime: Lifetime, value: T) {
  lifetime.bracketIfAlive({
    require(!contains(value)) { "$value is already present" }
    add(value)
  }, { remove(value) })
}
