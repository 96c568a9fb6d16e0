// Stand-in for the rd framework's reactive primitives: signals fire to their advisers, properties notify on change, viewable lists report adds and removes.
package com.jetbrains.rd.util.reactive

import com.jetbrains.rd.util.Maybe
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rd.util.lifetime.isAlive
import java.util.concurrent.CopyOnWriteArrayList

interface ISource<out T> {
  fun advise(lifetime: Lifetime, handler: (T) -> Unit)
}

interface IVoidSource : ISource<Unit>

interface ISignal<T> : ISource<T> {
  fun fire(value: T)
}

open class Signal<T> : ISignal<T> {
  private val listeners = CopyOnWriteArrayList<(T) -> Unit>()

  override fun fire(value: T) {
    for (listener in listeners) listener(value)
  }

  override fun advise(lifetime: Lifetime, handler: (T) -> Unit) {
    if (!lifetime.isAlive) return
    val entry: (T) -> Unit = { handler(it) }
    listeners.add(entry)
    lifetime.onTermination { listeners.remove(entry) }
  }
}

fun ISignal<Unit>.fire() = fire(Unit)

/** A value that can be read and whose changes are reported; advising it reports the current value first. */
interface IPropertyView<out T> : ISource<T> {
  val value: T
  val change: ISource<T>

  override fun advise(lifetime: Lifetime, handler: (T) -> Unit) {
    if (!lifetime.isAlive) return
    change.advise(lifetime, handler)
    handler(value)
  }
}

interface IProperty<T> : IPropertyView<T> {
  override var value: T
  fun set(value: T)
}

open class Property<T>(defaultValue: T) : IProperty<T> {
  private val changeSignal = Signal<T>()
  override val change: ISource<T> get() = changeSignal

  @Volatile
  private var current: T = defaultValue

  override var value: T
    get() = current
    set(newValue) = set(newValue)

  override fun set(value: T) {
    if (current == value) return
    current = value
    changeSignal.fire(value)
  }

  override fun toString(): String = "Property($current)"
}

/** An optional value: advisers hear of it once it has one. */
interface IOptPropertyView<out T : Any> : ISource<T> {
  val valueOrNull: T?
  val change: ISource<T>
  val hasValue: Boolean get() = valueOrNull != null

  override fun advise(lifetime: Lifetime, handler: (T) -> Unit) {
    if (!lifetime.isAlive) return
    change.advise(lifetime, handler)
    valueOrNull?.let(handler)
  }
}

interface IOptProperty<T : Any> : IOptPropertyView<T> {
  fun set(newValue: T)
}

open class OptProperty<T : Any>() : IOptProperty<T> {
  constructor(defaultValue: T) : this() { current = defaultValue }

  private val changeSignal = Signal<T>()
  override val change: ISource<T> get() = changeSignal

  @Volatile
  private var current: T? = null

  override val valueOrNull: T? get() = current

  val valueOrThrow: T get() = current ?: throw IllegalStateException("OptProperty has no value")

  override fun set(newValue: T) {
    if (current == newValue) return
    current = newValue
    changeSignal.fire(newValue)
  }
}

fun <T : Any> IOptPropertyView<T>.valueOrDefault(default: T): T = valueOrNull ?: default

/** Calls [handler] with the previous value (None the first time) and the new one. */
fun <T> ISource<T>.adviseWithPrev(lifetime: Lifetime, handler: (prev: Maybe<T>, cur: T) -> Unit) {
  var prev: Maybe<T> = Maybe.None
  advise(lifetime) { cur ->
    val last = prev
    prev = Maybe.Just(cur)
    handler(last, cur)
  }
}

/** Calls [handler] for each value with a lifetime that ends when the next value comes or [lifetime] ends. */
fun <T> ISource<T>.view(lifetime: Lifetime, handler: (Lifetime, T) -> Unit) {
  var current: LifetimeDefinition? = null
  lifetime.onTermination { current?.terminate() }
  advise(lifetime) { value ->
    current?.terminate()
    val next = lifetime.createNested()
    current = next
    handler(next, value)
  }
}

/** As [view], for the non-null values only. */
fun <T : Any> ISource<T?>.viewNotNull(lifetime: Lifetime, handler: (Lifetime, T) -> Unit) =
  view(lifetime) { valueLifetime, value -> if (value != null) handler(valueLifetime, value) }

/** A view of this property's value passed through [f], following its changes. */
fun <T, R> IPropertyView<T>.map(f: (T) -> R): IPropertyView<R> {
  val source = this
  return object : IPropertyView<R> {
    override val value: R get() = f(source.value)
    override val change: ISource<R> = object : ISource<R> {
      override fun advise(lifetime: Lifetime, handler: (R) -> Unit) = source.change.advise(lifetime) { handler(f(it)) }
    }
  }
}

interface IViewableList<V : Any> : List<V>, ISource<IViewableList.Event<V>> {
  sealed class Event<V> {
    abstract val index: Int
    data class Add<V>(override val index: Int, val newValue: V) : Event<V>()
    data class Update<V>(override val index: Int, val oldValue: V, val newValue: V) : Event<V>()
    data class Remove<V>(override val index: Int, val oldValue: V) : Event<V>()
  }

  val change: ISource<Event<V>>
}

interface IMutableViewableList<V : Any> : MutableList<V>, IViewableList<V>

/** A list whose advisers hear of every add, update and remove (and of the present elements when they advise). */
open class ViewableList<V : Any>(private val storage: MutableList<V> = ArrayList()) : AbstractMutableList<V>(), IMutableViewableList<V> {
  private val changeSignal = Signal<IViewableList.Event<V>>()
  override val change: ISource<IViewableList.Event<V>> get() = changeSignal

  override val size: Int get() = storage.size

  override fun get(index: Int): V = storage[index]

  override fun add(index: Int, element: V) {
    storage.add(index, element)
    changeSignal.fire(IViewableList.Event.Add(index, element))
  }

  override fun removeAt(index: Int): V {
    val old = storage.removeAt(index)
    changeSignal.fire(IViewableList.Event.Remove(index, old))
    return old
  }

  override fun set(index: Int, element: V): V {
    val old = storage.set(index, element)
    changeSignal.fire(IViewableList.Event.Update(index, old, element))
    return old
  }

  override fun advise(lifetime: Lifetime, handler: (IViewableList.Event<V>) -> Unit) {
    if (!lifetime.isAlive) return
    change.advise(lifetime, handler)
    storage.toList().forEachIndexed { index, v -> handler(IViewableList.Event.Add(index, v)) }
  }
}

interface IViewableMap<K : Any, V : Any> : Map<K, V>, ISource<IViewableMap.Event<K, V>> {
  sealed class Event<K, V> {
    abstract val key: K
    data class Add<K, V>(override val key: K, val newValue: V) : Event<K, V>()
    data class Update<K, V>(override val key: K, val oldValue: V, val newValue: V) : Event<K, V>()
    data class Remove<K, V>(override val key: K, val oldValue: V) : Event<K, V>()
  }

  val change: ISource<Event<K, V>>

  /**
   * Calls [handler] for each entry, now and whenever one is put, with a lifetime that ends when the entry is removed or
   * replaced, or when [lifetime] ends.
   */
  fun view(lifetime: Lifetime, handler: (Lifetime, K, V) -> Unit) {
    val entryLifetimes = HashMap<K, LifetimeDefinition>()
    advise(lifetime) { event ->
      entryLifetimes.remove(event.key)?.terminate()
      val value = when (event) {
        is Event.Add -> event.newValue
        is Event.Update -> event.newValue
        is Event.Remove -> null
      }
      if (value != null) {
        val entryLifetime = LifetimeDefinition(lifetime)
        entryLifetimes[event.key] = entryLifetime
        handler(entryLifetime, event.key, value)
      }
    }
  }

  /** As the view above, with each entry passed as one [Map.Entry]. */
  fun view(lifetime: Lifetime, handler: (Lifetime, Map.Entry<K, V>) -> Unit) =
    view(lifetime) { entryLifetime: Lifetime, key: K, value: V -> handler(entryLifetime, java.util.AbstractMap.SimpleImmutableEntry(key, value)) }
}

interface IMutableViewableMap<K : Any, V : Any> : MutableMap<K, V>, IViewableMap<K, V>

/** A map whose advisers hear of every put and remove (and of the present entries when they advise). */
open class ViewableMap<K : Any, V : Any>(private val storage: MutableMap<K, V> = LinkedHashMap()) : AbstractMutableMap<K, V>(), IMutableViewableMap<K, V> {
  private val changeSignal = Signal<IViewableMap.Event<K, V>>()
  override val change: ISource<IViewableMap.Event<K, V>> get() = changeSignal

  override fun put(key: K, value: V): V? {
    val old = storage.put(key, value)
    if (old == null) changeSignal.fire(IViewableMap.Event.Add(key, value))
    else if (old != value) changeSignal.fire(IViewableMap.Event.Update(key, old, value))
    return old
  }

  override fun remove(key: K): V? {
    val old = storage.remove(key) ?: return null
    changeSignal.fire(IViewableMap.Event.Remove(key, old))
    return old
  }

  override val entries: MutableSet<MutableMap.MutableEntry<K, V>>
    get() = object : AbstractMutableSet<MutableMap.MutableEntry<K, V>>() {
      override val size: Int get() = storage.size
      override fun add(element: MutableMap.MutableEntry<K, V>): Boolean = put(element.key, element.value) != element.value
      override fun iterator(): MutableIterator<MutableMap.MutableEntry<K, V>> {
        val inner = storage.entries.toList().iterator()
        return object : MutableIterator<MutableMap.MutableEntry<K, V>> {
          private var last: MutableMap.MutableEntry<K, V>? = null
          override fun hasNext() = inner.hasNext()
          override fun next() = inner.next().also { last = it }
          override fun remove() { this@ViewableMap.remove(last!!.key) }
        }
      }
    }

  override fun advise(lifetime: Lifetime, handler: (IViewableMap.Event<K, V>) -> Unit) {
    if (!lifetime.isAlive) return
    change.advise(lifetime, handler)
    storage.toMap().forEach { (k, v) -> handler(IViewableMap.Event.Add(k, v)) }
  }
}
