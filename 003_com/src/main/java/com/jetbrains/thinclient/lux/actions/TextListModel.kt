/*
 * Builds a list model of the text drawn during one host repaint. A renderer listener appends the
 * trimmed string of each non-blank text command and notifies list views. The listener's lifetime
 * ends in the repaint callback.
 */
package com.jetbrains.thinclient.lux.actions

import com.jetbrains.rd.ide.model.LxDrawOperation
import com.jetbrains.rd.ide.model.LxDrawTextCommand
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.thinclient.lux.holders.LuxFrontendComponentHolder
import com.jetbrains.thinclient.lux.rendering.LuxRendererListener
import javax.swing.AbstractListModel

internal class TextListModel(holder: LuxFrontendComponentHolder) : AbstractListModel<String>() {
    private val allText = ArrayList<String>()

    init {
        val listener = object : LuxRendererListener {
            override fun afterDrawOperationAppliedOnBuffer(operation: LxDrawOperation) {
                val textCommand = operation.command as? LxDrawTextCommand ?: return
                val text = textCommand.text.trim()
                if (text.isEmpty()) return
                allText.add(text)
                // Notifies views of exactly one appended row at index size - 1; with two strings
                // stored, the interval is 1..1.
                fireIntervalAdded(this, allText.size - 1, allText.size - 1)
            }
        }
        // Scopes the renderer listener, so terminating it in the repaint callback detaches the
        // listener and later draws are not collected.
        val lifetimeDefinition = LifetimeDefinition()
        holder.panel.addRendererListener(lifetimeDefinition, listener)
        // Collect text only for a single repaint, then drop the listener
        holder.panel.forceHostToRepaint {
            lifetimeDefinition.terminate()
        }
    }

    override fun getSize(): Int {
        return allText.size
    }

    override fun getElementAt(index: Int): String {
        return allText[index]
    }
}
