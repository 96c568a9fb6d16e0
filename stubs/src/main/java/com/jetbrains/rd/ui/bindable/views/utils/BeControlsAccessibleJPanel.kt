// Stand-in for the rd UI's panel of a backend control (BeControl) shown on the client.
package com.jetbrains.rd.ui.bindable.views.utils

import com.jetbrains.ide.model.uiautomation.BeControl
import java.awt.LayoutManager
import javax.swing.JPanel

open class BeControlsAccessibleJPanel(val control: BeControl?, layout: LayoutManager?) : JPanel(layout)
