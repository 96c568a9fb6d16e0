package com.jetbrains.rdserver.ui.popup.settings

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.ui.popup.JBPopup
import com.intellij.openapi.ui.popup.JBPopupListener
import com.intellij.openapi.util.Computable
import com.intellij.ui.ActiveComponent
import com.intellij.util.Processor
import java.awt.Component
import java.awt.Dimension
import javax.swing.JComponent

/** The settings of a popup shown on a client, as a popup builder records them. */
class BePopupSettings(val session: ClientAppSession) {
  var title: String? = null
  var adText: String? = null
  var footer: JComponent? = null
  var pinCallback: Processor<in JBPopup>? = null
  var requestFocus: Boolean = false
  var resizable: Boolean = false
  var movable: Boolean = false
  var dimensionServiceKey: String? = null
  var useKeyForXYLocation: Boolean = false
  var rightToolbarComponent: ActiveComponent? = null
  var leftToolbarComponent: Component? = null
  var modal: Boolean = true
  var minimumSize: Dimension? = null
  var cancelKeyEnabled: Boolean = true
  var cancelCallback: Computable<Boolean>? = null
  var cancelOnClickOutside: Boolean = true
  var cancelOnWindowDeactivation: Boolean = true
  var cancelOnOtherWindowOpen: Boolean = false
  val popupListeners: MutableList<JBPopupListener?> = ArrayList()
}
