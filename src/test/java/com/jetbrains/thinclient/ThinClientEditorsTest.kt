package com.jetbrains.thinclient

import com.intellij.notification.Notification
import com.intellij.notification.Notifications
import com.intellij.openapi.application.Application
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.editor.Document
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.editor.EditorKind
import com.intellij.openapi.extensions.ExtensionPointName
import com.intellij.openapi.project.impl.ProjectImpl
import com.intellij.openapi.startup.ProjectActivity
import com.intellij.util.ThreeState
import com.jetbrains.rd.ide.model.CrumbAction
import com.jetbrains.rd.ide.model.CrumbActionEvent
import com.jetbrains.rd.ide.model.CrumbSession
import com.jetbrains.rd.ide.model.TextControlModel
import com.jetbrains.rdclient.document.bindTextControlModel
import com.jetbrains.rdclient.editors.FrontendTextControlBindingPolicy
import com.jetbrains.thinclient.editors.breadcrumbs.ThinClientBreadcrumbsCollector
import kotlinx.coroutines.runBlocking
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import java.awt.event.ActionEvent
import java.nio.file.Files

/** The thin client's editor jobs as the launcher registers them: binding policy, startup notice, breadcrumbs. */
class ThinClientEditorsTest {
  private val application = Application(javaClass.classLoader).also { ApplicationManager.setApplication(it) }

  private fun editor(kind: EditorKind) = object : Editor {
    override fun getDocument(): Document = throw UnsupportedOperationException()
    override fun getEditorKind() = kind
  }

  @Test
  fun `the registered binding policy binds main editors and is unsure about the rest`() {
    val policy = ExtensionPointName<FrontendTextControlBindingPolicy>("com.jetbrains.rdclient.frontendTextControlBindingPolicy")
      .extensionList.single()
    assertEquals(ThreeState.YES, policy.shouldBind(editor(EditorKind.MAIN_EDITOR)))
    assertEquals(ThreeState.UNSURE, policy.shouldBind(editor(EditorKind.CONSOLE)))
  }

  @Test
  fun `the startup activity tells of the imported settings in an open project only`() = runBlocking {
    val shown = ArrayList<Notification>()
    application.messageBus.subscribe(Notifications.TOPIC, Notifications { shown.add(it) })
    val activity = application.getExtensionInstance(application.getExtensionDeclarations("com.intellij.postStartupActivity")
      .single { it["implementation"] == "com.jetbrains.thinclient.editors.ThinClientStartupActivity" }) as ProjectActivity
    val project = ProjectImpl(Files.createTempDirectory("thin"))
    activity.execute(project)
    assertEquals(listOf("thin.client.imported.configs.title"), shown.map { it.title })
    project.dispose()
    activity.execute(project)
    assertEquals(1, shown.size)
  }

  @Test
  fun `breadcrumbs ask the backend for the crumbs at the offset and run a crumb's actions there`() {
    val editor = editor(EditorKind.MAIN_EDITOR)
    val model = TextControlModel()
    bindTextControlModel(editor, model)
    ThinClientBreadcrumbsCollector().computeCrumbs(editor, 42)
    assertEquals(CrumbSession(42, 0), model.crumbsSession.value)

    val action = CrumbAction("Go to")
    val events = ArrayList<CrumbActionEvent>()
    action.actionExecute.set { event: CrumbActionEvent -> events.add(event); Unit }
    val crumb = ThinClientBreadcrumbsCollector.RdCrumb(ProjectImpl(Files.createTempDirectory("thin")), "A", listOf(action))
    val swingAction = crumb.getContextActions().single()
    swingAction.actionPerformed(ActionEvent(this, ActionEvent.ACTION_PERFORMED, "go", 7L, 2))
    swingAction.actionPerformed(null)
    assertEquals(listOf(CrumbActionEvent(ActionEvent.ACTION_PERFORMED, "go", 0, 2)), events)
  }
}
