// Stand-in for the rd framework's reactive helpers that copy one source into another while a lifetime lasts.
package com.jetbrains.rd.util.reactive

import com.jetbrains.rd.util.lifetime.Lifetime

/** Sets [target] to this property's value, now and on every change, while [lifetime] lasts. */
fun <T> IPropertyView<T>.flowInto(lifetime: Lifetime, target: IProperty<T>) {
  advise(lifetime) { target.set(it) }
}

/** Puts each entry of this map into [target] (its value passed through [transform]) and removes it with the entry. */
fun <K : Any, V : Any, R : Any> IViewableMap<K, V>.flowInto(lifetime: Lifetime, target: MutableMap<K, R>, transform: (V) -> R) {
  view(lifetime) { entryLifetime, key, value ->
    target[key] = transform(value)
    entryLifetime.onTermination { target.remove(key) }
  }
}

/** Runs [action] each time this property becomes false (and now, if it is), with a lifetime that ends when it turns true. */
fun IPropertyView<Boolean>.whenFalse(lifetime: Lifetime, action: (Lifetime) -> Unit) {
  view(lifetime) { valueLifetime, value -> if (!value) action(valueLifetime) }
}
