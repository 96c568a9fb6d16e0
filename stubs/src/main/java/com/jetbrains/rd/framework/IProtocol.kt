// Stand-in for the rd framework's protocol: the connection to one client, carrying the models bound to it.
package com.jetbrains.rd.framework

import kotlin.reflect.KClass

interface IProtocol {
  val name: String

  /** The model of [clazz] bound to this protocol, created on first use. */
  fun <T : Any> getOrCreateExtension(clazz: KClass<T>, create: () -> T): T
}

class Protocol(override val name: String) : IProtocol {
  /** A protocol over [wire], running its handlers on [scheduler] while [lifetime] lives. */
  constructor(name: String, serializers: Serializers, identities: Identities, scheduler: com.jetbrains.rd.util.reactive.IScheduler,
              wire: Any, lifetime: com.jetbrains.rd.util.lifetime.Lifetime) : this(name) {
    this.serializers = serializers
    this.lifetime = lifetime
  }

  var serializers: Serializers = Serializers(object : ISerializersProvider {})
    private set

  var lifetime: com.jetbrains.rd.util.lifetime.Lifetime = com.jetbrains.rd.util.lifetime.Lifetime.Eternal
    private set

  private val extensions = HashMap<KClass<*>, Any>()

  @Suppress("UNCHECKED_CAST")
  override fun <T : Any> getOrCreateExtension(clazz: KClass<T>, create: () -> T): T =
    synchronized(extensions) { extensions.getOrPut(clazz, create) as T }
}
