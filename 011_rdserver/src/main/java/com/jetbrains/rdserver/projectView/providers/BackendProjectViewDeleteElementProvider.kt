package com.jetbrains.rdserver.projectView.providers

import com.intellij.ide.DeleteProvider
import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.actionSystem.LangDataKeys
import com.intellij.openapi.application.WriteAction
import com.intellij.psi.PsiElement

/**
 * Deletes the PSI elements selected in a client's project view.
 */
object BackendProjectViewDeleteElementProvider : DeleteProvider {
  private fun elements(dataContext: DataContext): List<PsiElement> =
    (dataContext.getData(LangDataKeys.PSI_ELEMENT_ARRAY.name) as? Array<*>)?.filterIsInstance<PsiElement>().orEmpty()

  override fun canDeleteElement(dataContext: DataContext): Boolean = elements(dataContext).isNotEmpty()

  override fun deleteElement(dataContext: DataContext) {
    WriteAction.run<RuntimeException> { elements(dataContext).forEach { it.delete() } }
  }
}
