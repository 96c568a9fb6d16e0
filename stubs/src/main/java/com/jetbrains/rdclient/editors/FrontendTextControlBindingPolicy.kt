// Stand-in for the rd client's binding policy extension: whether an editor is bound to a backend text control.
package com.jetbrains.rdclient.editors

import com.intellij.openapi.editor.Editor
import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.util.ThreeState

interface FrontendTextControlBindingPolicy {
  fun shouldBind(editor: Editor): ThreeState

  companion object {
    @JvmField
    val EP_NAME: ExtensionPointName<FrontendTextControlBindingPolicy> =
      ExtensionPointName.create("com.jetbrains.rdclient.frontendTextControlBindingPolicy")
  }
}
