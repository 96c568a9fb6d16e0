// Stand-in for the rd framework's reactive primitives: signals, properties, optional properties and viewable maps
// that really notify their subscribers for as long as the subscription's lifetime is alive.
package com.jetbrains.rd.util.reactive

import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rd.util.lifetime.isAlive
import java.util.concurrent.CopyOnWriteArrayList

interface ISource<out T> {
  fun advise(lifetime: Lifetime, handler: (T) -> Unit)
}

interface ISignal<T> : ISource<T> {
  fun fire(value: T)
}

fun ISignal<Unit>.fire() = fire(Unit)

open class Signal<T> : ISignal<T> {
  private val handlers = CopyOnWriteArrayList<(T) -> Unit>()

  override fun fire(value: T) {
    for (handler in handlers) handler(value)
  }

  override fun advise(lifetime: Lifetime, handler: (T) -> Unit) {
    if (!lifetime.isAlive) return
    handlers.add(handler)
    lifetime.onTermination { handlers.remove(handler) }
  }
}

interface IPropertyView<out T> : ISource<T> {
  val value: T
  val change: ISource<T>
}

interface IProperty<T> : IPropertyView<T> {
  override var value: T
  fun set(value: T) {
    this.value = value
  }
}

/** A value that tells its subscribers the current value at once and every later change. */
open class Property<T>(initial: T) : IProperty<T> {
  private val changes = Signal<T>()
  override val change: ISource<T> get() = changes

  @Volatile
  override var value: T = initial
    set(value) {
      if (field == value) return
      field = value
      changes.fire(value)
    }

  override fun advise(lifetime: Lifetime, handler: (T) -> Unit) {
    if (!lifetime.isAlive) return
    changes.advise(lifetime, handler)
    handler(value)
  }
}

interface IOptPropertyView<out T : Any> : ISource<T> {
  val valueOrNull: T?
  val hasValue: Boolean get() = valueOrNull != null
  val change: ISource<T>
}

interface IOptProperty<T : Any> : IOptPropertyView<T> {
  fun set(newValue: T)
}

/** A property that may have no value yet; subscribers hear the value once there is one. */
open class OptProperty<T : Any>() : IOptProperty<T> {
  constructor(initial: T) : this() {
    set(initial)
  }

  private val changes = Signal<T>()
  override val change: ISource<T> get() = changes

  @Volatile
  final override var valueOrNull: T? = null
    private set

  override fun set(newValue: T) {
    if (valueOrNull == newValue) return
    valueOrNull = newValue
    changes.fire(newValue)
  }

  override fun advise(lifetime: Lifetime, handler: (T) -> Unit) {
    if (!lifetime.isAlive) return
    changes.advise(lifetime, handler)
    valueOrNull?.let(handler)
  }
}

fun <T : Any> IOptPropertyView<T>.valueOrDefault(default: T): T = valueOrNull ?: default

/** Calls [handler] for each value with a lifetime that ends when the value changes or [lifetime] ends. */
fun <T> ISource<T>.view(lifetime: Lifetime, handler: (Lifetime, T) -> Unit) {
  var current: LifetimeDefinition? = null
  lifetime.onTermination { current?.terminate() }
  advise(lifetime) { value ->
    current?.terminate()
    val nested = LifetimeDefinition(lifetime)
    current = nested
    handler(nested, value)
  }
}

/** Like [view], for the values that are not null. */
fun <T : Any> ISource<T?>.viewNotNull(lifetime: Lifetime, handler: (Lifetime, T) -> Unit) {
  view(lifetime) { valueLifetime, value ->
    if (value != null) handler(valueLifetime, value)
  }
}

interface IMutableViewableMap<K : Any, V : Any> : MutableMap<K, V> {
  /** Calls [handler] for each entry, now and when added, with a lifetime that ends when the entry goes. */
  fun view(lifetime: Lifetime, handler: (Lifetime, K, V) -> Unit)
}

/** A map that tells its viewers of every entry, with a lifetime per entry. */
open class ViewableMap<K : Any, V : Any>(private val map: MutableMap<K, V> = LinkedHashMap()) :
  IMutableViewableMap<K, V>, MutableMap<K, V> by map {
  private class Viewer<K, V>(val lifetime: Lifetime, val handler: (Lifetime, K, V) -> Unit) {
    val entries = HashMap<K, LifetimeDefinition>()
  }

  private val viewers = CopyOnWriteArrayList<Viewer<K, V>>()

  override fun view(lifetime: Lifetime, handler: (Lifetime, K, V) -> Unit) {
    if (!lifetime.isAlive) return
    val viewer = Viewer(lifetime, handler)
    viewers.add(viewer)
    lifetime.onTermination { viewers.remove(viewer) }
    for ((key, value) in map.entries.toList()) show(viewer, key, value)
  }

  private fun show(viewer: Viewer<K, V>, key: K, value: V) {
    val nested = LifetimeDefinition(viewer.lifetime)
    viewer.entries[key] = nested
    viewer.handler(nested, key, value)
  }

  override fun put(key: K, value: V): V? {
    val old = map.put(key, value)
    if (old == value) return old
    for (viewer in viewers) {
      viewer.entries.remove(key)?.terminate()
      show(viewer, key, value)
    }
    return old
  }

  override fun putAll(from: Map<out K, V>) {
    for ((key, value) in from) put(key, value)
  }

  override fun remove(key: K): V? {
    val old = map.remove(key)
    if (old != null) viewers.forEach { it.entries.remove(key)?.terminate() }
    return old
  }

  override fun clear() {
    for (key in map.keys.toList()) remove(key)
  }
}
