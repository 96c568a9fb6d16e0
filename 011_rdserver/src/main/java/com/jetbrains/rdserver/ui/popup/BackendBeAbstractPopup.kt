package com.jetbrains.rdserver.ui.popup

import com.intellij.openapi.ui.popup.JBPopup
import com.jetbrains.rdserver.ui.popup.settings.BeListPopupContentProvider
import com.jetbrains.rdserver.ui.popup.settings.BePopupSettings

/** A popup shown on a client, made of its settings and its content. */
class BackendBeAbstractPopup(val settings: BePopupSettings, contentProvider: BeListPopupContentProvider<*>?) : JBPopup {
  private var provider: BeListPopupContentProvider<*>? = contentProvider

  val content: BeListPopupContentProvider<*>?
    get() = provider

  fun setPopupContentProvider(provider: BeListPopupContentProvider<*>) {
    this.provider = provider
  }

  override fun dispose() {
  }
}
