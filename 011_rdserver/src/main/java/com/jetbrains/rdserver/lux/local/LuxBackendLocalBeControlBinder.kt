/*
 * Decides which Swing components in a Lux window are replaced by a backend control model, and then
 * performs that binding. The accept method is asked about one component at a time. It answers
 * ACCEPT_SKIP_SUBTREE for well-controlizable components, console views that are not forbidden,
 * editors that qualify, and JCEF browser panels, and DO_NOT_ACCEPT for everything else. The bind
 * method converts an accepted component with toBeModel under the adapter's session. It then
 * suppresses local editor painting for the binding lifetime and returns the control together with
 * the component that hosts it.
 */
package com.jetbrains.rdserver.lux.local

import com.intellij.execution.console.LanguageConsoleImpl
import com.intellij.execution.impl.ConsoleViewImpl
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.editor.EditorKind
import com.intellij.openapi.editor.impl.EditorComponentImpl
import com.intellij.openapi.editor.impl.EditorImpl
import com.intellij.ui.RemoteTransferUIManager
import com.intellij.ui.jcef.JBCefBrowser
import com.jetbrains.rd.ide.model.LxLocalBeControl
import com.jetbrains.rd.platform.util.TreeTraverse
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.lux.adapter.LuxComponentAdapter
import com.jetbrains.rdserver.options.BackendRemoteSettingsHost
import com.jetbrains.rdserver.ui.converters.BeConversionContext
import com.jetbrains.rdserver.ui.converters.TrackOptions
import com.jetbrains.rdserver.ui.converters.toBeModel
import java.awt.Component
import java.awt.Dialog
import java.awt.Window
import javax.swing.JComponent
import javax.swing.JScrollPane
import javax.swing.RootPaneContainer

class LuxBackendLocalBeControlBinder : LuxBackendLocalBinder {
    companion object {
        private val logger = Logger.getInstance(LuxBackendLocalBeControlBinder::class.java)
    }

    /**
     * An editor is accepted only if every check passes: Lux controlization is not forbidden for
     * it, it is not a diff editor, its window is not a settings host, neither that window nor any
     * owner is a modal dialog, and its component has no JScrollPane on the parent chain.
     */
    private fun shouldAcceptEditor(editorComponent: EditorComponentImpl, adapter: LuxComponentAdapter): Boolean {
        val editor = editorComponent.editor
        if (RemoteTransferUIManager.isBeControlizationForbiddenInLux(editor)) {
            return false
        } else if (editor.editorKind != EditorKind.DIFF) {
            // Editors inside a settings host window are not bound
            val rootPaneContainer = adapter.window as? RootPaneContainer
            // Comparing with == true means a null root pane, or a property that is missing or not
            // true, counts as not a settings host.
            if (rootPaneContainer?.rootPane?.getClientProperty(BackendRemoteSettingsHost.SETTINGS_HOST_WINDOW_KEY) == true) {
                return false
            }
            if (isWindowOrItsAncestorModal(adapter.window)) {
                return false
            } else {
                if (isInsideScrollPane(editorComponent.editor.component)) {
                    return false
                }
                return true
            }
        }
        return false
    }

    private fun shouldAcceptComponent(component: JComponent): Boolean {
        val isForbiddenInLux: Boolean = RemoteTransferUIManager.isBeControlizationForbiddenInLux(component)
        return !isForbiddenInLux
    }

    private fun isInsideScrollPane(component: Component): Boolean {
        // The walk follows getParent, and the first JScrollPane found ends the search with true.
        val pathToRoot = TreeTraverse.pathToRoot(component) { it.parent }
        val asSequence = pathToRoot.asSequence()
        for (element in asSequence) {
            if (element is JScrollPane) {
                return true
            }
        }
        return false
    }

    override fun accept(
        component: JComponent,
        adapter: LuxComponentAdapter
    ): LuxBackendLocalBinder.AcceptBehavior {
        // This check comes first, so such a component is accepted whatever its concrete type.
        if (RemoteTransferUIManager.isWellBeControlizable(component)) {
            return LuxBackendLocalBinder.AcceptBehavior.ACCEPT_SKIP_SUBTREE
        }
        // Only a ConsoleViewImpl goes through the forbidden check; any other type yields false
        // here and falls through to the editor and browser checks.
        val result =
            if (component is ConsoleViewImpl)
                shouldAcceptComponent(component)
            else
                false

        if (result) {
            return LuxBackendLocalBinder.AcceptBehavior.ACCEPT_SKIP_SUBTREE
        }

        if (component is EditorComponentImpl && shouldAcceptEditor(component, adapter)) {
            return LuxBackendLocalBinder.AcceptBehavior.ACCEPT_SKIP_SUBTREE
        }

        if (component is JBCefBrowser.MyPanel) {
            return LuxBackendLocalBinder.AcceptBehavior.ACCEPT_SKIP_SUBTREE
        }
        return LuxBackendLocalBinder.AcceptBehavior.DO_NOT_ACCEPT
    }

    override fun bind(
        lifetime: Lifetime,
        component: JComponent,
        adapter: LuxComponentAdapter
    ): LuxBackendLocalBinder.BindingInfo? {
        val session = adapter.session
        // Without a session no TrackOptions can be built, so the adapter is logged as an error and
        // null is returned, which means nothing is bound.
        if (session == null) {
            logger.error(adapter.toString())
            return null
        } else {
            val luxConversionContext = BeConversionContext.LUX
            val beControl = component.toBeModel(
                TrackOptions(session, conversionContext = luxConversionContext),
                lifetime
            )
            // Suppression is tied to the same lifetime as the converted model, so local painting
            // resumes when the binding ends.
            suppressPainting(component, lifetime)

            return LuxBackendLocalBinder.BindingInfo(LxLocalBeControl(beControl), getHostComponent(component))
        }
    }

    /**
     * A LanguageConsoleImpl has both its main editor and its console editor silenced, and a
     * JBCefBrowser panel needs nothing silenced. Any other type only logs a warning and keeps
     * painting.
     */
    private fun suppressPainting(component: JComponent, lifetime: Lifetime) {
        if (component is EditorComponentImpl) {
            suppressEditorPainting(component.editor, lifetime)
            return
        }
        if (component is LanguageConsoleImpl) {
            suppressEditorPainting(component.editor as EditorImpl, lifetime)
            suppressEditorPainting(component.consoleEditor as EditorImpl, lifetime)
            return
        }
        if (component is ConsoleViewImpl) {
            suppressEditorPainting(component.editor as EditorImpl, lifetime)
            return
        }
        if (component is JBCefBrowser.MyPanel) {
            return
        }
        logger.warn(component.toString())
    }

    // Painting is suppressed while the lifetime is alive and restored when it ends
    private fun suppressEditorPainting(editor: EditorImpl, lifetime: Lifetime) {
        lifetime.bracketIfAlive({ editor.suppressPainting(true) }, { editor.suppressPainting(false) })
    }

    /**
     * For an editor, the binding reports the editor's scroll pane as host rather than the inner
     * editor component.
     */
    private fun getHostComponent(component: JComponent): JComponent {
        return if (component is EditorComponentImpl) {
            component.editor.scrollPane
        } else
            component

    }

    /**
     * Recurses up the owner chain, and a null window yields false. For example, a non-modal window
     * owned by a modal dialog returns true on the second call.
     */
    private fun isWindowOrItsAncestorModal(window: Window?): Boolean {
        if (window is Dialog && window.isModal) {
            return true
        } else {
            val owner = window?.owner
            return if (owner != null) {
                isWindowOrItsAncestorModal(owner)
            } else
                false
        }
    }
}
