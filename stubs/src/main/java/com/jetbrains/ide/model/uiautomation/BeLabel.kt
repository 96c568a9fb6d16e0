// Stand-in for the rd UI-automation protocol model BeLabel: a text label shown on a client.
package com.jetbrains.ide.model.uiautomation

import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.Property

class BeLabel(val isHtml: Boolean) : BeAbstractText() {
  val text: IProperty<String> = Property("")
}
