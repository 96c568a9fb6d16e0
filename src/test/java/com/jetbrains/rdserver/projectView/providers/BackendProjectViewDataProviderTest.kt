package com.jetbrains.rdserver.projectView.providers

import com.intellij.codeWithMe.ClientId
import com.intellij.ide.projectView.ProjectViewNode
import com.intellij.ide.projectView.impl.ModuleGroup
import com.intellij.openapi.actionSystem.DataKey
import com.intellij.openapi.actionSystem.DataSink
import com.intellij.openapi.actionSystem.DataSnapshot
import com.intellij.openapi.actionSystem.LangDataKeys
import com.intellij.openapi.actionSystem.PlatformCoreDataKeys
import com.intellij.openapi.actionSystem.PlatformDataKeys
import com.intellij.openapi.application.Application
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.components.ServiceContainer
import com.intellij.openapi.module.Module
import com.intellij.openapi.project.Project
import com.intellij.openapi.project.impl.ProjectImpl
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.psi.PsiDirectory
import com.intellij.psi.PsiElement
import com.intellij.psi.PsiFile
import com.jetbrains.rdserver.actions.BackendActionDataProvider
import com.jetbrains.rdserver.actions.BackendDataKeys
import com.jetbrains.rdserver.actions.timestamps.BackendProjectViewSelection
import org.junit.jupiter.api.Assertions.assertArrayEquals
import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Assertions.assertFalse
import org.junit.jupiter.api.Assertions.assertNotNull
import org.junit.jupiter.api.Assertions.assertNull
import org.junit.jupiter.api.Assertions.assertTrue
import org.junit.jupiter.api.BeforeAll
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.nio.file.Path
import java.util.function.Supplier

class BackendProjectViewDataProviderTest {
  companion object {
    @JvmStatic
    @BeforeAll
    fun startApplication() {
      ApplicationManager.setApplication(Application(BackendProjectViewDataProviderTest::class.java.classLoader))
    }
  }

  @TempDir
  lateinit var folder: Path

  private class Session(private val project: Project, private val controller: Boolean) : ClientProjectSession {
    private val services = ServiceContainer(this, emptyMap())
    override fun getProject() = project
    override fun getAppSession(): ClientAppSession = throw UnsupportedOperationException()
    override fun getClientId() = ClientId(if (controller) "controller" else "guest")
    override fun isController() = controller
    override fun isDisposed() = false
    override fun <T> getService(serviceClass: Class<T>): T = services.get(serviceClass)
  }

  private class Dir(private val project: Project) : PsiDirectory {
    override fun getProject() = project
    override fun getContainingFile(): PsiFile? = null
    override fun getVirtualFile(): VirtualFile? = null
  }

  private class File(private val project: Project, private val dir: PsiDirectory) : PsiFile {
    override fun getProject() = project
    override fun getContainingFile(): PsiFile = this
    override fun getVirtualFile(): VirtualFile? = null
    override fun getContainingDirectory() = dir
  }

  private class Node(project: Project, value: Any) : ProjectViewNode<Any>(project, value)

  private class Snapshot(private val values: Map<DataKey<*>, Any>) : DataSnapshot {
    @Suppress("UNCHECKED_CAST")
    override fun <T> get(key: DataKey<T>): T? = values[key] as T?
  }

  /** Keeps the first value given for a key, as the platform's sink does: a key marked null stays null. */
  private class Sink : DataSink {
    val values = LinkedHashMap<DataKey<*>, Any?>()
    override fun <T> set(key: DataKey<T>, data: T) { if (!values.containsKey(key)) values[key] = data }
    override fun <T> lazy(key: DataKey<T>, data: Supplier<out T>) { if (!values.containsKey(key)) values[key] = data }
    override fun <T> lazyNull(key: DataKey<T>) { if (!values.containsKey(key)) values[key] = null }

    @Suppress("UNCHECKED_CAST")
    operator fun <T> get(key: DataKey<T>): T? = values[key].let { if (it is Supplier<*>) it.get() else it } as T?
  }

  private fun provider(): BackendActionDataProvider =
    BackendActionDataProvider.EP_NAME.extensionList.single { it is BackendProjectViewDataProvider }

  private fun fill(session: ClientProjectSession, vararg nodes: Node): Sink {
    val sink = Sink()
    val snapshot = Snapshot(mapOf(BackendDataKeys.PROJECT_SESSION to session,
                                  BackendDataKeys.PROJECT_VIEW_SELECTION to BackendProjectViewSelection(nodes.toList())))
    provider().dataSnapshot(sink, snapshot)
    return sink
  }

  @Test
  fun `fills the data of a controller's project-view selection`() {
    val project = ProjectImpl(folder)
    val dir = Dir(project)
    val file = File(project, dir)
    val nodes = arrayOf(Node(project, file), Node(project, dir))
    val sink = fill(Session(project, controller = true), *nodes)

    assertArrayEquals(arrayOf(dir), sink[LangDataKeys.IDE_VIEW]!!.directories)
    assertTrue(sink[PlatformDataKeys.COPY_PROVIDER]!!.isCopyEnabled { null })
    assertNotNull(sink[PlatformDataKeys.DELETE_ELEMENT_PROVIDER])
    assertNull(sink[PlatformCoreDataKeys.SELECTED_ITEM])
    assertArrayEquals(nodes, sink[PlatformCoreDataKeys.SELECTED_ITEMS])
    assertArrayEquals(arrayOf(file, dir), sink[LangDataKeys.PSI_ELEMENT_ARRAY])
    assertEquals(file, sink[LangDataKeys.PSI_ELEMENT])
    assertEquals(dir, sink[LangDataKeys.PASTE_TARGET_PSI_ELEMENT])
  }

  @Test
  fun `a guest gets no editing providers, a file's directory is the paste target, no selection gives nothing`() {
    val project = ProjectImpl(folder)
    val dir = Dir(project)
    val file = File(project, dir)
    val sink = fill(Session(project, controller = false), Node(project, file))

    for (key in listOf(PlatformDataKeys.COPY_PROVIDER, PlatformDataKeys.CUT_PROVIDER, PlatformDataKeys.PASTE_PROVIDER,
                       PlatformDataKeys.DELETE_ELEMENT_PROVIDER)) {
      assertTrue(sink.values.containsKey(key))
      assertNull(sink[key])
    }
    assertEquals(dir, sink[LangDataKeys.PASTE_TARGET_PSI_ELEMENT])
    assertEquals(file, (sink[PlatformCoreDataKeys.SELECTED_ITEM] as Node).value)

    val empty = Sink()
    provider().dataSnapshot(empty, Snapshot(mapOf(BackendDataKeys.PROJECT_SESSION to Session(project, true))))
    assertFalse(empty.values.isNotEmpty())
  }

  @Test
  fun `a selected module gives the module context, selected module groups give the group array`() {
    val project = ProjectImpl(folder)
    val module = object : Module {
      override fun getName() = "app"
    }
    val group = ModuleGroup()
    val sink = fill(Session(project, controller = true), Node(project, module))
    assertEquals(module, sink[LangDataKeys.MODULE_CONTEXT])

    val groups = fill(Session(project, controller = true), Node(project, group), Node(project, module))
    assertArrayEquals(arrayOf(group), groups[ModuleGroup.ARRAY_DATA_KEY])
  }
}
