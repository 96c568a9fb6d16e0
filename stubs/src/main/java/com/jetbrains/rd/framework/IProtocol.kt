// Stand-in for the rd framework's protocol: the connection to one client, carrying the models bound to it.
package com.jetbrains.rd.framework

import kotlin.reflect.KClass

interface IProtocol {
  val name: String

  /** The model of [clazz] bound to this protocol, created on first use. */
  fun <T : Any> getOrCreateExtension(clazz: KClass<T>, create: () -> T): T
}

class Protocol(override val name: String) : IProtocol {
  private val extensions = HashMap<KClass<*>, Any>()

  @Suppress("UNCHECKED_CAST")
  override fun <T : Any> getOrCreateExtension(clazz: KClass<T>, create: () -> T): T =
    synchronized(extensions) { extensions.getOrPut(clazz, create) as T }
}
