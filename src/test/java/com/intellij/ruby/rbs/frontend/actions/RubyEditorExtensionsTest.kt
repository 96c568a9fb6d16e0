package com.intellij.ruby.rbs.frontend.actions

import com.intellij.lang.IdeLanguageCustomization
import com.intellij.openapi.actionSystem.DataContext
import com.intellij.openapi.application.Application
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.editor.Document
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.openapi.fileEditor.impl.FileDocumentManagerImpl
import com.intellij.openapi.vfs.VirtualFile
import com.jetbrains.rd.ide.model.ActionCallStrategyKind
import com.jetbrains.rdclient.editorActions.cwm.FrontendEditorActionHandlerStrategyCustomizer
import org.jetbrains.plugins.haml.lexer.HAMLTokenTypes
import org.jetbrains.plugins.haml.ruby.RubyHAMLElementsProviderImpl
import org.jetbrains.plugins.ruby.templates.TemplateElementsProvider
import org.jetbrains.plugins.slim.lexer.SlimTokenTypes
import org.jetbrains.plugins.slim.ruby.RubySlimElementsProviderImpl
import org.junit.jupiter.api.Assertions.*
import org.junit.jupiter.api.BeforeEach
import org.junit.jupiter.api.Test

class RubyEditorExtensionsTest {
  @BeforeEach
  fun start() {
    ApplicationManager.setApplication(Application(javaClass.classLoader))
  }

  private fun editor(fileName: String?): Editor {
    val document = object : Document {
      override fun getCharsSequence() = ""
      override fun getLineCount() = 0
      override fun getLineStartOffset(line: Int) = 0
      override fun getLineEndOffset(line: Int) = 0
    }
    if (fileName != null) FileDocumentManagerImpl.registerDocument(document, object : VirtualFile() {
      override fun getName() = fileName.substringAfterLast('/')
      override fun getPath() = "/project/$fileName"
    })
    return Editor { document }
  }

  @Test
  fun `RBS editors run the suppressed typing actions frontend first`() {
    fun strategy(actionId: String, editor: Editor) =
      FrontendEditorActionHandlerStrategyCustomizer.EP_NAME.extensionList.single().getCustomStrategy(actionId, editor, null, DataContext { null })
    assertEquals(ActionCallStrategyKind.FrontendFirst, strategy("EditorEnter", editor("sig/user.rbs")))
    assertNull(strategy("EditorEnter", editor("app/user.rb")))
    assertNull(strategy("ReformatCode", editor("sig/user.rbs")))
    assertNull(strategy("EditorEnter", editor(null)))
  }

  @Test
  fun `HAML and Slim tell their outer, continuation and end tokens`() {
    val providers = ExtensionPointName.create<TemplateElementsProvider>("org.jetbrains.plugins.ruby.templateElementsProvider").extensionList
    val haml = providers.single { it is RubyHAMLElementsProviderImpl }
    assertEquals(setOf(HAMLTokenTypes.TEXT, HAMLTokenTypes.TAG), haml.getOuterElements())
    assertEquals(setOf(HAMLTokenTypes.LINE_CONTINUATION), haml.getContinuationElements())
    assertEquals(setOf(HAMLTokenTypes.EOL), haml.getEndElements())
    val slim = providers.single { it is RubySlimElementsProviderImpl }
    assertEquals(setOf(SlimTokenTypes.TEXT, SlimTokenTypes.TAG), slim.getOuterElements())
    assertTrue(slim.getContinuationElements().isEmpty())
    assertEquals(setOf(SlimTokenTypes.EOL), slim.getEndElements())
  }

  @Test
  fun `Ruby is the primary IDE language`() {
    assertEquals(listOf("ruby"), IdeLanguageCustomization.getInstance().primaryIdeLanguages.map { it.getID() })
  }
}
