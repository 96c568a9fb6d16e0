package com.jetbrains.rdserver.toolWindow

import com.intellij.ui.content.Content
import com.intellij.ui.content.ContentManager
import com.intellij.ui.content.ContentManagerEvent
import com.intellij.ui.content.ContentManagerListener
import com.intellij.util.ui.ComponentWithEmptyText
import com.intellij.util.ui.StatusText
import java.util.concurrent.CopyOnWriteArrayList
import javax.swing.JComponent
import javax.swing.JPanel

/**
 * The contents of a [BackendToolWindow]: kept on the backend, the first added content is selected.
 */
class BackendContentManager(private val toolWindow: BackendToolWindow) : ContentManager {
  private val contents = CopyOnWriteArrayList<Content>()
  private val listeners = CopyOnWriteArrayList<ContentManagerListener>()
  private var selected: Content? = null

  private val panel = object : JPanel(), ComponentWithEmptyText {
    private val emptyText = StatusText()
    override fun getEmptyText(): StatusText = emptyText
  }

  override fun getComponent(): JComponent = panel

  override fun addContent(content: Content) {
    contents.add(content)
    listeners.forEach { it.contentAdded(ContentManagerEvent(this, content, contents.indexOf(content))) }
    if (selected == null) {
      setSelectedContent(content)
    }
  }

  override fun getContents(): Array<Content> = contents.toTypedArray()

  override fun getSelectedContent(): Content? = selected

  override fun setSelectedContent(content: Content) {
    if (selected === content) return
    selected = content
    listeners.forEach { it.selectionChanged(ContentManagerEvent(this, content, contents.indexOf(content))) }
  }

  override fun addContentManagerListener(listener: ContentManagerListener) {
    listeners.add(listener)
  }

  override fun dispose() {
    contents.clear()
    listeners.clear()
    selected = null
  }
}
