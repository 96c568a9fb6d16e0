// Stand-in for the rd platform's EDT scheduler: runs protocol actions on the Swing event queue.
package com.jetbrains.rd.platform.protocol

import javax.swing.SwingUtilities

object EdtScheduler {
  val isActive: Boolean get() = SwingUtilities.isEventDispatchThread()

  fun queue(action: () -> Unit) = SwingUtilities.invokeLater(action)
}
