/*
 * Shows a toolbar button made of an icon, a status label and a host label, all kept in step with
 * an action's Presentation through a property-change listener. Mouse events on the panel, and in
 * one toolbar place also those on its child labels, update rollover and pressed flags. getPopState
 * turns those flags into a button state, and that state chooses both the painted background and
 * the background color. Releasing the primary button while still hovering runs the action through
 * ActionManagerEx, records the click, and asks the enclosing toolbar to refresh its actions.
 */
package com.jetbrains.thinclient.unattendedHost.controlCenter.ui

import com.intellij.icons.AllIcons
import com.intellij.ide.DataManager
import com.intellij.ide.HelpTooltip
import com.intellij.ide.ui.UISettings
import com.intellij.internal.statistic.collectors.fus.ui.persistence.ToolbarClicksCollector
import com.intellij.openapi.actionSystem.ActionButtonComponent
import com.intellij.openapi.actionSystem.ActionToolbar
import com.intellij.openapi.actionSystem.ActionUiKind
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.Presentation
import com.intellij.openapi.actionSystem.ex.ActionButtonLook
import com.intellij.openapi.actionSystem.ex.ActionManagerEx
import com.intellij.openapi.wm.impl.customFrameDecorations.header.toolbar.getHeaderBackgroundColor
import com.intellij.ui.ExperimentalUI
import com.intellij.ui.JBColor
import com.intellij.util.ui.JBUI
import com.intellij.util.ui.accessibility.ScreenReader
import com.jetbrains.thinclient.unattendedHost.controlCenter.StatusLabelUpdate
import com.jetbrains.thinclient.unattendedHost.controlCenter.UnattendedHostMenuLabelAction
import java.awt.AWTEvent
import java.awt.Color
import java.awt.Dimension
import java.awt.Graphics
import java.awt.Graphics2D
import java.awt.Insets
import java.awt.Rectangle
import java.awt.RenderingHints
import java.awt.event.MouseEvent
import java.awt.geom.RoundRectangle2D
import javax.swing.BorderFactory
import javax.swing.BoxLayout
import javax.swing.Icon
import javax.swing.JLabel
import javax.swing.JPanel
import org.jetbrains.annotations.Nls

/**
 * A JPanel that acts as an ActionButtonComponent, so toolbar code and ActionButtonLook can ask it
 * for its pop state like a regular action button.
 */
class HostLabelDropdown(private val action: AnAction, private val place: String, private val presentation: Presentation) : JPanel(),
  ActionButtonComponent {
  /**
   * Used only for classic-UI painting and theme refresh; the new UI paints its own rounded
   * background.
   */
  private val look = ActionButtonLook.SYSTEM_LOOK
  /**
   * Each child label forwards its mouse events through fixHoveringOnMainToolbar, so hovering a
   * child can still count as hovering the button.
   */
  private val iconLabel = object : JLabel(AllIcons.Debugger.Console) {
    override fun processMouseEvent(e: MouseEvent) {
      super.processMouseEvent(e)
      fixHoveringOnMainToolbar(e)
    }
  }
  private val hostLabel = object : JLabel() {
    override fun processMouseEvent(e: MouseEvent) {
      super.processMouseEvent(e)
      fixHoveringOnMainToolbar(e)
    }
  }

  /**
   * Reads and writes go straight to hostLabel, which is the only store of the shown text.
   */
  private var text: String
    get() = hostLabel.text
    set(value) {
      hostLabel.text = value
    }

  /**
   * The getter reads hostLabel's tooltip, but the setter installs the tooltip on this panel
   * through updateToolTipText.
   */
  private var tooltipText: String?
    get() = hostLabel.toolTipText
    set(value) {
      updateToolTipText(value)
    }

  /**
   * Passes a child's event on to this panel's own processMouseEvent so the rollover and pressed
   * flags change. This happens only when place equals one decoded place name; in any other place
   * the child's event stays with the child.
   */
  private fun fixHoveringOnMainToolbar(e: MouseEvent) {
    if (place != decryptString(106953120 + 21092, -106953120 - 21066, 119842365499572L.toInt())) return

    processMouseEvent(e)
  }

  private val statusLabel = object: StatusLabel() {
    override fun processMouseEvent(e: MouseEvent) {
      super.processMouseEvent(e)
      fixHoveringOnMainToolbar(e)
    }
  }

  /**
   * Mirrors whether hostLabel is currently a child. Adding or removing only when the value changes
   * keeps hostLabel from being added twice, and add places it last, after statusLabel, as in init.
   */
  private var _shouldShow = true
  fun updateShowState(shouldShow: Boolean) {
    if (shouldShow) {
      if (!_shouldShow)
        add(hostLabel)
    }
    else {
      if (_shouldShow)
        remove(hostLabel)
    }
    _shouldShow = shouldShow
  }

  init {
    setLayout(BoxLayout(this, BoxLayout.X_AXIS))
    setOpaque(false)
    setBorder(BorderFactory.createEmptyBorder())
    // The new UI replaces the empty border with a 3-pixel top inset.
    if (ExperimentalUI.isNewUI()) {
      setBorder(JBUI.Borders.emptyTop(3))
    }
    setBackground(JBColor.PanelBackground)
    // The panel takes keyboard focus only while a screen reader is active; focus then shows as the
    // SELECTED pop state.
    setFocusable(ScreenReader.isActive())
    // Turns on mouse events so processMouseEvent runs even though no MouseListener is registered.
    enableEvents(AWTEvent.MOUSE_EVENT_MASK)

    // Copies the current presentation values once, because the listener below only sees later
    // changes.
    presentation.text?.let { text = it }
    iconLabel.icon = presentation.icon
    (presentation.getClientProperty(UnattendedHostMenuLabelAction.STATUS_KEY) as StatusLabelUpdate?)?.let { (kind, s) ->
      statusLabel.updateStatus(kind, s)
    }

    // Sends each change to the matching child by property name. The first three names are decoded
    // when compared, and values of an unexpected type are ignored.
    presentation.addPropertyChangeListener { e ->
      if (e.propertyName == decryptString(1315811730 + 14932, 1315811730 + 4747, 19411936366428L.toInt())) {
        (e.newValue as? String)?.let { this.text = it }
      } else if (e.propertyName == decryptString(1315811730 + 14933, -1315811730 - 1942, 19411936366428L.toInt())) {
        // Unlike the other branches, null is passed on, which clears the tooltip.
        tooltipText = e.newValue as? String
      } else if (e.propertyName == decryptString(1315811730 + 14930, -1315811730 - 2242, 19411936366428L.toInt())) {
        (e.newValue as? Icon)?.let { iconLabel.icon = it }
      }
      else if (e.propertyName == UnattendedHostMenuLabelAction.STATUS_KEY.toString()) {
        (e.newValue as? StatusLabelUpdate)?.let { (kind, s) ->
          statusLabel.updateStatus(kind, s)
        }
      }
    }

    // At this point no rollover is recorded, so this normally picks the named theme color from the
    // non-hover branch.
    setBackground(getBackgroundColor())

    // Children are laid out left to right in the order they are added.
    add(iconLabel)
    add(statusLabel)
    add(hostLabel)
  }

  /**
   * Only the background is drawn here; Swing still paints the child labels afterwards.
   */
  override fun paintComponent(g: Graphics) {
    if (ExperimentalUI.isNewUI()) {
      paintBackgroundNewUi(g)
      return
    }

    look.paintBackground(g, this)
  }

  private fun paintBackgroundNewUi(g: Graphics) {
    // SELECTED, the focused state, still gets a background; only NORMAL draws nothing.
    if (getPopState() == ActionButtonComponent.NORMAL) return

    val bounds = Rectangle(getSize())
    // A null color, returned while hostLabel is hidden, means no hover background is drawn.
    val paint = getBackgroundColor() ?: return

    // Works on a copy so the rendering hints and color do not leak into the caller's Graphics; the
    // finally block always disposes it.
    val g2d = g.create() as Graphics2D
    try {
      g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON)
      g2d.setRenderingHint(RenderingHints.KEY_STROKE_CONTROL, RenderingHints.VALUE_STROKE_NORMALIZE)
      val hoverArc = JBUI.CurrentTheme.MainToolbar.Button.hoverArc().getFloat()
      g2d.setColor(paint)
      g2d.fill(RoundRectangle2D.Float(bounds.getX().toFloat(), bounds.getY().toFloat(), bounds.getWidth().toFloat(), bounds.getHeight().toFloat(), hoverArc, hoverArc))
    }
    finally {
      g2d.dispose()
    }
  }

  /**
   * In the classic UI, JPanel's updateUI is skipped and only the look is refreshed.
   */
  override fun updateUI() {
    if (ExperimentalUI.isNewUI()) {
      super.updateUI()
      return
    }

    // Called from the JPanel constructor before the look is assigned
    look?.updateUI()
  }

  private val newUiBorders: Insets = JBUI.CurrentTheme.MainToolbar.Dropdown.borderInsets()

  /**
   * With IDE help tooltips turned off, the plain Swing tooltip is used. Otherwise any earlier
   * HelpTooltip is disposed first, so tooltips never stack, and a new one is installed only for a
   * non-empty description.
   */
  private fun updateToolTipText(description: @Nls String?) {
    if (!UISettings.isIdeHelpTooltipEnabled()) {
      setToolTipText(description)
    }
    else {
      HelpTooltip.dispose(this)
      if (!description.isNullOrEmpty()) {
        HelpTooltip().setDescription(description).installOn(this)
      }
    }
  }

  /**
   * Returns true, meaning press and release are ignored, for any event with the meta modifier or
   * from a button other than the primary one.
   */
  private fun checkSkipPressForEvent(e: MouseEvent): Boolean {
    if (e.isMetaDown) return true

    if (e.button != MouseEvent.BUTTON1) return true
    return false
  }

  /**
   * The event is built from the panel's data context and the shared presentation. The callback
   * wrapper runs actionPerformed, and the click is recorded and the toolbar refreshed only when
   * the result reports that the action was performed.
   */
  private fun performAction(e: MouseEvent) {
    val context = DataManager.getInstance().getDataContext(this)
    val event = AnActionEvent.createEvent(context, presentation, place, ActionUiKind.TOOLBAR, e)
    if (!isEnabled()) return

    val actionManager = event.actionManager
    val result = (actionManager as ActionManagerEx)
      .performWithActionCallbacks(action, event) { actionPerformed(event) }

    if (!result.isPerformed) return

    if (event.inputEvent is MouseEvent) {
      ToolbarClicksCollector.record(action, place, e, event.dataContext)
    }

    // Refreshing the toolbar lets the action update the presentation, which reaches the labels
    // through the listener.
    val toolbar = ActionToolbar.findToolbarBy(this)
    toolbar?.updateActionsAsync()
  }

  /**
   * Hides any help tooltip first so it does not stay over whatever the action opens.
   */
  private fun actionPerformed(event: AnActionEvent) {
    HelpTooltip.hide(this)
    action.actionPerformed(event)
  }

  /**
   * Enter sets rollover (POPPED), a primary press sets mouseDown (PUSHED), and the release clears
   * mouseDown and runs the action only if rollover is still set. If the pointer leaves before the
   * release, exit clears rollover and nothing runs.
   */
  override fun processMouseEvent(e: MouseEvent) {
    super.processMouseEvent(e)

    // Events already consumed by a listener change no state.
    if (e.isConsumed) {
      return
    }

    val skipPress = checkSkipPressForEvent(e)

    when (e.id) {
      MouseEvent.MOUSE_PRESSED -> {
        if (skipPress) return
        if (!isEnabled()) return

        myMouseDown = true
        repaint()
      }
      MouseEvent.MOUSE_RELEASED -> {
        if (skipPress) return
        if (!isEnabled()) return

        myMouseDown = false

        if (myRollover) performAction(e)
        repaint()
      }
      MouseEvent.MOUSE_ENTERED -> {
        myRollover = true
        repaint()
      }

      MouseEvent.MOUSE_EXITED -> {
        myRollover = false
        repaint()
      }

      else -> {}
    }
  }

  /**
   * Width comes from the box layout of the three labels; height is fixed to the toolbar's minimum
   * button height.
   */
  override fun getPreferredSize(): Dimension {
    return Dimension(super.getPreferredSize().width, ActionToolbar.DEFAULT_MINIMUM_BUTTON_SIZE.height)
  }

  private var myRollover = false

  private var myMouseDown = false

  /**
   * Priority is PUSHED, then POPPED, then SELECTED, then NORMAL. A disabled button never reports
   * PUSHED or POPPED, even while hovered.
   */
  override fun getPopState(): Int {
    if (myRollover && myMouseDown && isEnabled()) {
      return ActionButtonComponent.PUSHED
    }
    if (myRollover && isEnabled()) {
      return ActionButtonComponent.POPPED
    }
    return (if (isFocusOwner) ActionButtonComponent.SELECTED else ActionButtonComponent.NORMAL)
  }

  /**
   * Hover and press use the header background for that state. Any other state uses a named theme
   * color, with JBColor.foreground() as the fallback.
   */
  private fun getBackgroundColor(): Color? {
    return when (getPopState()) {
      ActionButtonComponent.PUSHED, ActionButtonComponent.POPPED -> {
        // Returns null while hostLabel is hidden, so no hover background is drawn for the icon and
        // status alone.
        if (!_shouldShow) return null

        getHeaderBackgroundColor(this, getPopState())
      }
      else -> {
        JBColor.namedColor(decryptString(-1996589310 - 26975, -1996589310 - 9815, 7561139038494L.toInt()), JBColor.foreground())
      }
    }
  }

  companion object {
    /**
     * Holds 15 encoded entries; decryptedStrings is a cache of the same size, filled on demand by
     * decryptString.
     */
    private val encryptedStrings: Array<String?>
    private val decryptedStrings: Array<String?>

    // Unpacks the length-prefixed encoded string table
    init {
      // Sized to hold 15 entries.
      val strings = arrayOfNulls<String>(15)
      var count = 0
      var data = ""
      var dataLength = data.length
      var chunkLength = 6
      var pos = -1
      var key = 40
      var secondPart = false
      while (true) {
        // Each chunk is XORed with key combined with a mask that repeats every seven characters.
        // The character after a chunk gives the next chunk's length. When the first data runs out,
        // a second segment is read with chunk length 11 and key 52, and then the loop stops.
        pos++
        val chunk = data.substring(pos, pos + chunkLength).toCharArray()
        var i = 0
        do {
          val mask = when (i % 7) {
            0 -> 77
            1 -> 104
            2 -> 113
            3 -> 66
            4 -> 19
            5 -> 113
            else -> 35
          }
          chunk[i] = (chunk[i].code xor (key xor mask)).toChar()
          i++
        } while (i < chunk.size)
        strings[count++] = String(chunk).intern()
        pos += chunkLength
        if (pos < dataLength) {
          chunkLength = data[pos].code
          continue
        }
        if (secondPart) break
        data = ""
        dataLength = data.length
        chunkLength = 11
        pos = -1
        key = 52
        secondPart = true
      }
      encryptedStrings = strings
      decryptedStrings = arrayOfNulls(15)
    }

    // Decodes an entry of the string table on first use and caches the result
    private fun decryptString(indexKey: Int, charKey: Int, seed: Int): String {
      // Only the low 16 bits of indexKey xor seed xor the constant are used as the table index.
      val index = (indexKey xor seed xor 0xffffa4b6.toInt()) and 0xffff
      // Each entry is decoded once, and later calls return the cached interned value.
      if (decryptedStrings[index] == null) {
        val chars = encryptedStrings[index]!!.toCharArray()
        val shiftTable = intArrayOf(
          243, 228, 116, 112, 213, 24, 167, 25, 78, 174,
          178, 149, 208, 132, 42, 173, 230, 130, 201, 245,
          33, 194, 83, 15, 159, 110, 180, 248, 200, 4,
          122, 205, 186, 152, 253, 133, 131, 104, 87, 28,
          52, 67, 31, 34, 155, 55, 204, 247, 69, 140,
          30, 179, 46, 88, 144, 187, 222, 51, 210, 252,
          95, 6, 57, 219, 60, 224, 111, 193, 145, 77,
          23, 249, 251, 85, 61, 166, 40, 158, 91, 199,
          119, 7, 157, 255, 172, 221, 237, 148, 56, 74,
          244, 170, 182, 107, 43, 76, 13, 80, 240, 125,
          49, 169, 3, 136, 254, 189, 37, 206, 135, 53,
          16, 99, 114, 195, 171, 207, 70, 0, 54, 214,
          26, 11, 217, 39, 65, 14, 147, 162, 141, 121,
          90, 190, 209, 226, 234, 236, 137, 118, 38, 47,
          96, 138, 198, 44, 197, 176, 20, 58, 246, 250,
          192, 82, 59, 115, 81, 10, 164, 239, 117, 22,
          62, 142, 183, 185, 45, 153, 113, 17, 191, 75,
          9, 232, 92, 73, 29, 105, 156, 8, 63, 150,
          233, 188, 242, 66, 165, 227, 225, 231, 229, 12,
          21, 127, 203, 184, 161, 32, 168, 241, 94, 64,
          175, 48, 108, 238, 160, 93, 216, 223, 215, 1,
          72, 109, 71, 177, 163, 143, 2, 151, 89, 98,
          128, 134, 5, 101, 218, 212, 202, 36, 19, 35,
          120, 123, 100, 103, 97, 124, 129, 41, 196, 27,
          154, 126, 50, 86, 211, 220, 68, 79, 139, 102,
          181, 18, 146, 235, 106, 84
        )
        // The low byte of the first encoded character picks a shift value from the table.
        val shift = shiftTable[chars[0].code and 0xff]
        val mixed = charKey xor seed
        // The even and odd running keys come from the low and second bytes of charKey xor seed,
        // minus shift, wrapped into 0..255. For example, a low byte of 10 with a shift of 20 gives
        // -10, which becomes 246.
        var evenKey = (mixed and 0xff) - shift
        if (evenKey < 0) {
          evenKey += 256
        }
        var oddKey = ((mixed and 0xffff) ushr 8) - shift
        if (oddKey < 0) {
          oddKey += 256
        }
        for (i in chars.indices) {
          if (i % 2 == 0) {
            chars[i] = (chars[i].code xor evenKey).toChar()
            // The key is rotated right by 3 bits within 8 bits and XORed with the just-decoded
            // character. Each character therefore depends on the previous decoded character at the
            // same parity.
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
          }
          else {
            chars[i] = (chars[i].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
          }
        }
        decryptedStrings[index] = String(chars).intern()
      }
      return decryptedStrings[index]!!
    }
  }
}
