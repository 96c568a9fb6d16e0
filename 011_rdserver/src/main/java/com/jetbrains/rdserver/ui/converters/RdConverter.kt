package com.jetbrains.rdserver.ui.converters

import com.intellij.openapi.application.ApplicationManager
import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.rd.util.lifetime.Lifetime
import java.awt.Component

/**
 * Converts a Swing component of type [T] to the model of a control shown on a client. Converters are registered as
 * `com.jetbrains.rdserver.rdConverter` extensions with the `componentClass` they convert.
 */
interface RdConverter<T : Component> {
  fun convert(component: T, trackOptions: TrackOptions, lifetime: Lifetime): BeControl
}

private const val CONVERTER_EP = "com.jetbrains.rdserver.rdConverter"

/** The converter registered for [componentClass], or for the nearest of its superclasses. */
fun findConverter(componentClass: Class<*>): RdConverter<Component>? {
  val application = ApplicationManager.getApplication() ?: return null
  val declarations = application.getExtensionDeclarations(CONVERTER_EP)
  var type: Class<*>? = componentClass
  while (type != null) {
    val declaration = declarations.firstOrNull { it["componentClass"] == type!!.name }
    if (declaration != null) {
      @Suppress("UNCHECKED_CAST")
      return application.getExtensionInstance(declaration) as RdConverter<Component>
    }
    type = type.superclass
  }
  return null
}

/** Converts this component with the converter registered for its class. */
fun Component.toBeModel(trackOptions: TrackOptions, lifetime: Lifetime): BeControl {
  val converter = findConverter(javaClass) ?: throw IllegalArgumentException("No converter for " + javaClass.name)
  return converter.convert(this, trackOptions, lifetime)
}
