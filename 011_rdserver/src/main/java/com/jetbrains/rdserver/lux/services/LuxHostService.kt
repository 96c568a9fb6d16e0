/*
 * Hosts Swing components for remote display: each component passed to luxifyComponent is moved
 * into a host dialog or window whose adapter is registered and bound to the controller connection
 * when one exists. Adapters live in two maps, keyed by a sequential id and by window, and entries
 * are tied to lifetimes. UI-settings and look-and-feel changes re-run the Swing UI update on every
 * live adapter window. attachConnection binds adapters created before the controller connected,
 * and can show a welcome frame that was postponed earlier. Log texts and one client property key
 * come from indexed string tables that decode an entry on first use.
 */
package com.jetbrains.rdserver.lux.services

import com.intellij.codeWithMe.ClientId
import com.intellij.ide.ui.LafManagerListener
import com.intellij.ide.ui.UISettingsListener
import com.intellij.ide.ui.WindowFocusFrontendService
import com.intellij.idea.AppMode
import com.intellij.openapi.MnemonicHelper
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.application.EDT
import com.intellij.openapi.application.ModalityState
import com.intellij.openapi.application.asContextElement
import com.intellij.openapi.application.impl.LaterInvocator
import com.intellij.openapi.components.Service
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.editor.EditorFactory
import com.intellij.openapi.editor.impl.view.FontLayoutService
import com.intellij.openapi.wm.IdeFrame
import com.intellij.openapi.wm.ex.WindowManagerEx
import com.intellij.openapi.wm.impl.IdeFrameImpl
import com.intellij.openapi.wm.impl.welcomeScreen.WelcomeFrame
import com.intellij.ui.components.JBLabel
import com.intellij.util.IJSwingUtilities
import com.intellij.util.application
import com.intellij.util.containers.ContainerUtil
import com.intellij.util.ui.JBUI
import com.intellij.util.ui.UIUtil
import com.jetbrains.rd.ide.model.LuxLayoutSource
import com.jetbrains.rd.ide.model.LxIdeFrameRef
import com.jetbrains.rd.ide.model.LxLuxWindowRef
import com.jetbrains.rd.ide.model.LxNonLuxWindowRef
import com.jetbrains.rd.ide.model.LxWindowRef
import com.jetbrains.rd.platform.codeWithMe.lux.LuxImageCache
import com.jetbrains.rd.platform.util.idea.LifetimedService
import com.jetbrains.rd.platform.util.subscribe
import com.jetbrains.rd.ui.bindable.showingProperty
import com.jetbrains.rd.util.addUnique
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.isAlive
import com.jetbrains.rd.util.lifetime.isNotAlive
import com.jetbrains.rdserver.SplitBackendBundle
import com.jetbrains.rdserver.lux.adapter.LuxComponentAdapter
import com.jetbrains.rdserver.lux.adapter.LuxDialogAdapter
import com.jetbrains.rdserver.lux.adapter.LuxFrameAdapter
import com.jetbrains.rdserver.lux.adapter.LuxPanelAdapter
import com.jetbrains.rdserver.lux.awt.LuxHostPanelDialog
import com.jetbrains.rdserver.lux.awt.LuxHostPanelWindow
import com.jetbrains.rdserver.lux.awt.LuxWindowWithAdapter
import java.awt.Component
import java.awt.Dialog
import java.awt.Frame
import java.awt.Window
import javax.swing.JComponent
import javax.swing.JFrame
import javax.swing.JLabel
import javax.swing.SwingUtilities
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Application-level service; all adapter, window and flag state lives in this single instance.
 */
@Service
class LuxHostService : LifetimedService() {
  companion object {
    // Packed string tables; entries are resolved lazily by index.
    private val encryptedStrings: Array<String?> = arrayOfNulls<String>(51).also {
      // The slot count returned by the first call is the start index of the second call, so both
      // packed segments fill one 51-slot array in sequence.
      val next = unpackStrings("", 16, 12, ::stringMask, it, 0)
      unpackStrings("", 30, 43, ::stringMask, it, next)
    }
    /**
     * Cache parallel to encryptedStrings; a slot stays null until decryptString first decodes it.
     */
    private val decryptedStrings: Array<String?> = arrayOfNulls(51)

    /**
     * A separate three-entry table with its own mask and key-offset functions, used only for the
     * getInstance error text.
     */
    private val encryptedServiceStrings: Array<String?> = arrayOfNulls<String>(3).also {
      unpackStrings("", 20, 41, ::serviceStringMask, it, 0)
    }
    private val decryptedServiceStrings: Array<String?> = arrayOfNulls(3)

    /**
     * Fetches the service from the application container and throws a RuntimeException when it is
     * missing, naming the class, its class loader and the current client id.
     */
    @JvmStatic
    fun getInstance(): LuxHostService {
      val stringKey = 77819557694549L.toInt()
      val serviceClass = LuxHostService::class.java
      return ApplicationManager.getApplication().getService(serviceClass)
             ?: throw RuntimeException(
               decryptServiceString(954713880 + (-28991).toChar().code, -954713880 + -(-26163).toChar().code, stringKey) +
               serviceClass.name +
               decryptServiceString(954713880 + (-28992).toChar().code, -954713880 - 32503, stringKey) +
               serviceClass.classLoader +
               decryptServiceString(954713880 + (-28989).toChar().code, -954713880 + -(-27285).toChar().code, stringKey) +
               ClientId.currentOrNull + ')')
    }

    /**
     * The index is mixed with the salt and a constant, then cut to 16 bits to pick a slot; seed
     * xor salt carries the two starting key bytes that decryptEntry uses.
     */
    private fun decryptString(index: Int, seed: Int, salt: Int): String =
      decryptEntry(encryptedStrings, decryptedStrings, (index xor salt xor 0xffffc9cb.toInt()) and 0xffff, seed xor salt,
                   ::stringKeyOffset)

    /**
     * Same slot and key derivation as decryptString, applied to the service tables with a
     * different constant and offset function.
     */
    private fun decryptServiceString(index: Int, seed: Int, salt: Int): String =
      decryptEntry(encryptedServiceStrings, decryptedServiceStrings, (index xor salt xor 0xffff998c.toInt()) and 0xffff,
                   seed xor salt, ::serviceStringKeyOffset)
  }

  private val logger: Logger = Logger.getInstance(LuxHostService::class.java)
  /**
   * Second logger with a prefixed category; when its trace level is on, luxifyComponent and
   * bindIfPossible log a Throwable so the caller's stack is recorded.
   */
  private val paranoidLogger = Logger.getInstance(
    decryptString(-1041089010 + -(-15230).toChar().code, -1041089010 + -(-10240).toChar().code, 8827198943302L.toInt()) +
    LuxHostService::class.java.name)

  /**
   * Set by postponeWelcomeFrameShowing; the shown code never clears it, so every later
   * attachConnection calls WelcomeFrame.showIfNoProjectOpened again.
   */
  private var welcomeFramePostponed = false

  /**
   * Next adapter id; ids start at 0 and grow by one per register call and are never reused.
   */
  private var componentCounter = 0
  /**
   * Registered adapters keyed by id; register adds the entries, each tied to the lifetime it was
   * registered with.
   */
  private val adapters = HashMap<Int, LuxComponentAdapter>()
  /**
   * Reverse lookup from host window to adapter, filled in by register next to adapters.
   */
  private val windowToAdapter = HashMap<Window, LuxComponentAdapter>()

  val imageCache: LuxImageCache.Backend = LuxImageCache.Backend()
  /**
   * Weak set, so an ignored window that is garbage collected drops out with no explicit removal.
   */
  private val ignoredWindows = ContainerUtil.createWeakSet<Window>()

  val lifetime: Lifetime
    get() = serviceLifetime

  init {
    val stringKey = 8827198943302L.toInt()
    // On a remote-dev host, font layout is wrapped, and open editors are refreshed later with any
    // modality so the refresh also runs while a modal dialog is open.
    if (AppMode.isRemoteDevHost()) {
      FontLayoutService.setInstanceInternal(LuxFontLayoutService(FontLayoutService.getInstance()))
      application.invokeLater(EditorFactory.getInstance()::refreshAllEditors, ModalityState.any())
    }

    if (logger.isTraceEnabled) {
      logger.trace(decryptString(-1041089010 + -(-15227).toChar().code, -1041089010 + -(-2975).toChar().code, stringKey))
    }

    // Both subscriptions end with the service lifetime and send UI settings and look-and-feel
    // changes to the same refresh.
    ApplicationManager.getApplication().messageBus.subscribe(lifetime, UISettingsListener.TOPIC, UISettingsListener {
      updateUIForLuxComponents()
    })

    ApplicationManager.getApplication().messageBus.subscribe(lifetime, LafManagerListener.TOPIC, LafManagerListener {
      updateUIForLuxComponents()
    })

    @Suppress("UnstableApiUsage")
    imageCache.onItemsRemoved {
      // Removed cache ids are handled on the EDT within the service's lifetime scope, and with any
      // modality so an open modal dialog does not hold them back.
      lifetime.coroutineScope.launch(Dispatchers.EDT + ModalityState.any().asContextElement()) {
        processRemovedItems(it)
      }
    }
  }

  fun postponeWelcomeFrameShowing() {
    if (logger.isTraceEnabled) {
      logger.trace(decryptString(1065861240 + (-28362).toChar().code, -1065861240 + -(-17556).toChar().code,
                                 86336366680172L.toInt()))
    }

    welcomeFramePostponed = true
  }

  /**
   * Does nothing unless postponeWelcomeFrameShowing was called earlier.
   */
  fun showWelcomeFrameIfPostponed() {
    if (!welcomeFramePostponed) return

    if (logger.isTraceEnabled) {
      logger.trace(decryptString(1113570720 + 6776, -1113570720 - 1408, 29956283306457L.toInt()))
    }

    WelcomeFrame.showIfNoProjectOpened()
  }

  /**
   * Only the connection's kind is checked; binding then uses LuxHostConnection.controllerInstance,
   * not this argument.
   */
  internal fun attachConnection(connection: LuxHostConnection) {
    val stringKey = 42805246210261L.toInt()
    // A non-controller connection is reported as an error and leaves adapters unbound.
    if (!connection.isControllerConnection) {
      logger.error(decryptString(-1602068610 + -(-6548).toChar().code, 1602199680 - (-6945).toChar().code, stringKey))
      return
    }

    showWelcomeFrameIfPostponed()

    if (logger.isTraceEnabled) {
      logger.trace(decryptString(-1602068610 + -(-6549).toChar().code, 1602199680 - (-15138).toChar().code, stringKey) + connection)
    }

    // Retries binding for every adapter registered before the controller was available;
    // shouldBindAdapter still filters IDE frames and ignored windows.
    adapters.values.forEach(::bindIfPossible)
  }

  /**
   * Re-applies Swing UI defaults to each live adapter window; with no controller connection it
   * only traces and returns.
   */
  private fun updateUIForLuxComponents() {
    val stringKey = 23312563677258L.toInt()
    val connection = LuxHostConnection.controllerInstance ?: run {
      if (logger.isTraceEnabled) {
        logger.trace(decryptString(518775060 + (-32646).toChar().code, 518775060 + 20275, stringKey))
      }
      return
    }

    if (logger.isTraceEnabled) {
      logger.trace(decryptString(518775060 + (-32643).toChar().code, -518775060 - 10239, stringKey))
    }

    // The update runs under the controller session's client id, so client-specific UI state
    // resolves for that client.
    ClientId.withExplicitClientId(connection.session.clientId) {
      // Copies the values first so that changes to adapters made during the component tree updates
      // cannot disturb the iteration.
      adapters.values.toList().forEach {
        if (it.lifetime.isAlive) {
          IJSwingUtilities.updateComponentTreeUI(it.window)
        }
      }
    }
  }

  /**
   * IDE frames are never bound, and neither is any window passed to doNotLuxifyWindow.
   */
  private fun shouldBindAdapter(adapter: LuxComponentAdapter): Boolean {
    return when (val window = adapter.window) {
      is IdeFrameImpl -> false
      else -> window !in ignoredWindows
    }
  }

  /**
   * Marks a window so bindIfPossible skips any adapter for it; the mark is never removed.
   */
  fun doNotLuxifyWindow(window: Window) {
    if(logger.isTraceEnabled) {
      logger.trace(decryptString(1464969390 + (-6691).toChar().code, -1464969390 + -(-9764).toChar().code,
                                 38262398601042L.toInt()) + window)
    }

    ignoredWindows += window
  }

  /**
   * Moves component into a new host dialog or window for the given lifetime, binds its adapter if
   * possible and undoes the setup when the lifetime ends.
   */
  fun luxifyComponent(
    lifetime: Lifetime,
    component: Component,
    fosterParent: Component? = null,
    explicitOwner: Window? = null,
    trackVisibility: Boolean = false,
    useDialogHost: Boolean = true,
    layoutSource: LuxLayoutSource = LuxLayoutSource.Frontend): LuxPanelAdapter {
    val stringKey = 49165312529142L.toInt()
    // A dead lifetime is logged as an error, but the method still goes on and builds the host.
    if (lifetime.isNotAlive) {
      logger.error(decryptString(-821939970 - -(-21971).toChar().code, 821939970 - 25905, stringKey))
    }

    if (logger.isTraceEnabled) {
      logger.trace(decryptString(-821939970 - -(-21972).toChar().code, 821939970 - 32407, stringKey) + component)
    }

    paranoidLogger.takeIf { it.isTraceEnabled }?.also { it.trace(Throwable()) }

    // The original parent is captured before substituteComponent swaps the component out, and is
    // used later for the owner, foster parent and cleanup.
    val parent = component.parent
    // Only a component that already has a parent gets a placeholder; without one, substitute is
    // null and trackVisibility has no effect.
    val substitute = parent?.let { substituteComponent(lifetime, component) }
    MnemonicHelper.init(component)

    val parentWindow = parent?.let { SwingUtilities.windowForComponent(it) }
    // The parent's window must not itself be a Lux host, which would nest one host inside another.
    logger.assertTrue(parentWindow !is LuxWindowWithAdapter,
                      decryptString(-821939970 - -(-21977).toChar().code, -821939970 - -(-32314).toChar().code, stringKey))

    // Owner order: explicitOwner first, then the parent's window, then the last modal Dialog in
    // LaterInvocator's list.
    val owner = explicitOwner
                ?: parentWindow
                ?: LaterInvocator.getCurrentModalEntities().filterIsInstance<Dialog>().lastOrNull()

    val frameOrDialog = when {
      useDialogHost -> {
        // The dialog host accepts only a Frame or Dialog owner; any other owner, or none, is
        // replaced by a visible IDE frame.
        LuxHostPanelDialog(lifetime, (owner as? Frame) ?: (owner as? Dialog) ?: fallbackParentWindow(), component,
                           parent, layoutSource)
      }
      else -> {
        // The window host accepts any Window owner and falls back to a visible frame only when the
        // owner is null.
        LuxHostPanelWindow(lifetime, owner ?: fallbackParentWindow(), component,
                           parent, layoutSource)
      }
    }

    if (logger.isTraceEnabled) {
      logger.trace(decryptString(-821939970 - -(-21975).toChar().code, 821939970 - (-29110).toChar().code, stringKey) +
                   frameOrDialog +
                   decryptString(-821939970 - -(-21976).toChar().code, 821939970 - 24449, stringKey) +
                   explicitOwner +
                   decryptString(-821939970 - -(-21981).toChar().code, 821939970 - (-32151).toChar().code, stringKey) +
                   frameOrDialog.parent)
    }

    val hostPanel = frameOrDialog.adapter

    // Binds at once if a controller connection exists; otherwise attachConnection binds the
    // adapter later.
    bindIfPossible(hostPanel)

    // The foster parent links the host back to the component's logical location, preferring an
    // explicit fosterParent over the original parent.
    UIUtil.setFosterParent(frameOrDialog, fosterParent ?: parent)
    // Cleanup runs once when the lifetime ends, and is skipped entirely if the lifetime is already
    // dead.
    lifetime.onTerminationIfAlive {
      val disposeKey = 16393297790542L.toInt()
      if (logger.isTraceEnabled) {
        logger.trace(decryptString(592305330 + (-3334).toChar().code, 592305330 + (-7354).toChar().code, disposeKey) +
                     frameOrDialog +
                     decryptString(592305330 + (-3331).toChar().code, -592305330 + -(-15692).toChar().code, disposeKey) +
                     component)
      }

      UIUtil.setFosterParent(frameOrDialog, null)
      frameOrDialog.dispose()

      // A component that had no original parent is detached from the host; a parented one is
      // returned to its place by the revert step of substituteComponent.
      if (parent == null && SwingUtilities.isDescendingFrom(component, frameOrDialog)) {
        component.parent.remove(component)
      }
    }

    if (trackVisibility) {
      if (substitute != null) {
        // The placeholder's showing state is copied onto the host's content pane, so the host
        // hides while the placeholder's spot is not shown.
        substitute.showingProperty().advise(lifetime) {
          val visibilityKey = 91097160712033L.toInt()
          if (logger.isTraceEnabled) {
            val hidePart = if (!it) decryptString(-904383000 - -(-32615).toChar().code, 904383000 - (-24684).toChar().code,
                                                  visibilityKey) else ""
            logger.trace(decryptString(-904383000 - -(-32610).toChar().code, 904383000 - 26820, visibilityKey) +
                         component +
                         decryptString(-904383000 - -(-32609).toChar().code, -904383000 - -(-28592).toChar().code,
                                       visibilityKey) +
                         hidePart +
                         decryptString(-904383000 - -(-32612).toChar().code, 904383000 - 25517, visibilityKey))
          }
          frameOrDialog.contentPane.isVisible = it
        }
      }
    }

    return frameOrDialog.adapter
  }

  /**
   * Fallback owner: the visible frame reported by WindowManagerEx, used when no suitable owner was
   * found.
   */
  private fun fallbackParentWindow(): JFrame {
    return WindowManagerEx.getInstanceEx().findVisibleFrame()
  }

  /**
   * Swaps component for a placeholder in its parent while the lifetime is alive, and swaps it back
   * when the lifetime ends.
   */
  private fun substituteComponent(lifetime: Lifetime, component: Component): Component {
    val substitute = generatePlaceholder(component)
    val parent = component.parent

    // The opening step runs only if the lifetime is alive; the revert step is registered with it
    // and runs at termination.
    lifetime.bracketIfAlive({
      val openKey = 21922762644010L.toInt()
      if (logger.isTraceEnabled) {
        logger.trace(decryptString(-1249621380 - -(-13998).toChar().code, 1249490310 + (-12602).toChar().code, openKey) +
                     component)
      }

      // Both the component (if it is a JComponent) and the placeholder get the same marker client
      // property set to true.
      if (component is JComponent) {
        component.putClientProperty(
          decryptString(-1249621380 - -(-13995).toChar().code, -1249490310 + -(-8813).toChar().code, openKey), true)
      }

      substitute.putClientProperty(
        decryptString(-1249621380 - -(-13996).toChar().code, 1249621380 - (-126).toChar().code, openKey), true)

      // The placeholder is appended with add, not put back at the component's old child index.
      parent.remove(component)
      parent.add(substitute)
    }, {
      // The revert runs under the local client id, whichever client ended the lifetime.
      ClientId.withExplicitClientId(ClientId.localId) {
        val revertKey = 23630067532679L.toInt()
        if (logger.isTraceEnabled) {
          logger.trace(decryptString(842517960 - 842, 842517960 + 9822, revertKey) + component)
        }

        // The component is first detached from wherever it is now, which is normally the host.
        component.parent?.remove(component)
        // The component goes back only if the placeholder is still in the original parent;
        // otherwise it stays detached.
        if (substitute.parent == parent) {
          parent.remove(substitute)
          parent.add(component)
        }

        // Clears the marker property on both components, setting it to null.
        if (component is JComponent) {
          component.putClientProperty(decryptString(842517960 - 843, -842517960 - -15735, revertKey), null)
        }

        substitute.putClientProperty(decryptString(842517960 - 843, -842517960 - -15735, revertKey), null)
      }
    })

    return substitute
  }

  /**
   * Builds a centered message label in a panel that copies the component's bounds and background,
   * so it fills the same area.
   */
  private fun generatePlaceholder(component: Component): JComponent {
    val label = JBLabel(SplitBackendBundle.message(
      decryptString(-2080867320 - -16663, -2080867320 - -2130, 58478060598473L.toInt())))
    label.horizontalAlignment = JLabel.CENTER

    val jComponent = JBUI.Panels.simplePanel(label)
    jComponent.bounds = component.bounds
    jComponent.background = component.background

    return jComponent
  }

  /**
   * Assigns the next sequential id and records the adapter under both the id and its window for
   * the given lifetime.
   */
  fun register(lifetime: Lifetime, adapter: LuxComponentAdapter): Int {
    val id = componentCounter++
    adapters.addUnique(lifetime, id, adapter)
    windowToAdapter.addUnique(lifetime, adapter.window, adapter)
    return id
  }

  /**
   * Binds to the current controller connection; with none, it only traces, and the adapter waits
   * for attachConnection.
   */
  fun bindIfPossible(adapter: LuxComponentAdapter) {
    if (!shouldBindAdapter(adapter)) {
      return
    }

    val connection = LuxHostConnection.controllerInstance
    if (connection != null) {
      adapter.bindTo(connection)
      return
    }

    if (logger.isTraceEnabled) {
      val stringKey = 43836312069277L.toInt()
      logger.trace(decryptString(-1875873840 - -32164, -1875873840 - -8519, stringKey) + adapter +
                   decryptString(-1875873840 - -32165, -1875873840 - -32193, stringKey))
    }

    paranoidLogger.takeIf { it.isTraceEnabled }?.also { it.trace(Throwable()) }
  }

  /**
   * Plain lookup in the window map; an unregistered or null window gives null.
   */
  fun getAdapterByWindow(window: Window?): LuxComponentAdapter? {
    return windowToAdapter[window]
  }

  /**
   * Conditions are checked in order: frontend focus wins even for a null window, and any non-IDE
   * Frame maps to a non-Lux ref even if it has an adapter.
   */
  fun wrapWindowToLxRef(window: Window?): LxWindowRef? {
    val adapter = windowToAdapter[window]
    return when {
      WindowFocusFrontendService.getInstance().isFrontendFocused -> {
        LxNonLuxWindowRef()
      }
      window == null -> {
        null
      }
      window is IdeFrame -> {
        LxIdeFrameRef()
      }
      window is Frame -> {
        LxNonLuxWindowRef()
      }
      // Only a non-Frame window with a registered adapter, such as a Dialog, gets a Lux ref
      // carrying the adapter's luxId.
      adapter != null -> {
        LxLuxWindowRef(adapter.luxId)
      }
      else -> {
        LxNonLuxWindowRef()
      }
    }
  }

  /**
   * Returns null for unknown ids, including ids whose lifetime has already ended.
   */
  fun getAdapter(id: Int) = adapters[id]

  /**
   * First frame adapter whose window is an IdeFrameImpl; with several, the pick follows HashMap
   * iteration order.
   */
  val mainWindow: LuxFrameAdapter?
    get() = adapters.values.filterIsInstance<LuxFrameAdapter>().filter { it.window is IdeFrameImpl }.firstOrNull()

  /**
   * First modal dialog adapter in HashMap iteration order, which need not be the topmost modal
   * dialog.
   */
  val currentModalWindow: LuxDialogAdapter?
    get() {
      return adapters.values.filterIsInstance<LuxDialogAdapter>().filter {
        it.isModal
      }.firstOrNull()
    }

  private fun processRemovedItems(items: List<Int>) {

  }
}

// Splits a packed table into length-prefixed entries and unmasks each one; returns the next free slot.
private fun unpackStrings(packed: String, firstLength: Int, xorKey: Int, mask: (Int) -> Int,
                          target: Array<String?>, start: Int): Int {
  // next is the target slot, position is the read offset in packed, and length is the size of the
  // current entry.
  var next = start
  var position = 0
  var length = firstLength
  while (true) {
    val chars = packed.substring(position, position + length).toCharArray()
    for (j in chars.indices) {
      // The mask index cycles 0..6, so characters 0, 7, 14 and so on use the same key.
      chars[j] = (chars[j].code xor (xorKey xor mask(j % 7))).toChar()
    }
    // Strings are interned, so equal decoded entries share one instance.
    target[next++] = String(chars).intern()
    position += length
    // Stops when the read offset reaches the end and returns the next free slot for a later call.
    if (position >= packed.length) return next
    // Every entry after the first is preceded by one character whose code is its length; that
    // prefix is skipped.
    length = packed[position].code
    position++
  }
}

/**
 * Masks for unpackStrings; positions 0..5 have their own values, and every other position, which
 * is 6 here, takes the last.
 */
private fun stringMask(position: Int): Int = when (position) {
  0 -> 3; 1 -> 68; 2 -> 18; 3 -> 3; 4 -> 36; 5 -> 36
  else -> 86
}

/**
 * Same role as stringMask, for the service-string table.
 */
private fun serviceStringMask(position: Int): Int = when (position) {
  0 -> 91; 1 -> 84; 2 -> 118; 3 -> 93; 4 -> 110; 5 -> 18
  else -> 80
}

// Decodes a table entry once and caches the result.
private fun decryptEntry(encrypted: Array<String?>, decrypted: Array<String?>, slot: Int, mixed: Int,
                         keyOffset: (Int) -> Int): String {
  // A slot that was already decoded is returned from the cache with no further work.
  decrypted[slot]?.let { return it }
  val chars = encrypted[slot]!!.toCharArray()
  // The first character's low byte selects an offset that is subtracted from both starting key
  // bytes.
  val offset = keyOffset(chars[0].code and 0xff)
  // Subtraction wraps into 0..255: a low byte of 10 with an offset of 30 gives -20, then 236.
  var evenKey = ((mixed and 0xff) - offset).let { if (it < 0) it + 256 else it }
  var oddKey = (((mixed and 0xffff) ushr 8) - offset).let { if (it < 0) it + 256 else it }
  for (j in chars.indices) {
    if (j % 2 == 0) {
      chars[j] = (chars[j].code xor evenKey).toChar()
      // The key rotates right by 3 bits within a byte and is mixed with the decoded character: key
      // 1 rotates to 32, and after decoding 'A' (65) it becomes 32 xor 65 = 97.
      evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[j].code) and 0xff
    }
    else {
      chars[j] = (chars[j].code xor oddKey).toChar()
      oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[j].code) and 0xff
    }
  }
  // The decoded string is interned and stored so later calls for the same slot return it at once.
  val result = String(chars).intern()
  decrypted[slot] = result
  return result
}

/**
 * Called with a value masked to 0..255; inputs 0..254 are listed and 255 takes the else branch.
 */
private fun stringKeyOffset(code: Int): Int = when (code) {
  0 -> 48; 1 -> 169; 2 -> 129; 3 -> 90; 4 -> 34; 5 -> 115; 6 -> 31; 7 -> 238
  8 -> 87; 9 -> 232; 10 -> 200; 11 -> 253; 12 -> 76; 13 -> 57; 14 -> 74; 15 -> 26
  16 -> 38; 17 -> 158; 18 -> 16; 19 -> 83; 20 -> 165; 21 -> 120; 22 -> 218; 23 -> 63
  24 -> 92; 25 -> 49; 26 -> 54; 27 -> 255; 28 -> 240; 29 -> 243; 30 -> 180; 31 -> 64
  32 -> 21; 33 -> 177; 34 -> 224; 35 -> 22; 36 -> 67; 37 -> 72; 38 -> 140; 39 -> 119
  40 -> 145; 41 -> 184; 42 -> 32; 43 -> 41; 44 -> 214; 45 -> 10; 46 -> 219; 47 -> 95
  48 -> 147; 49 -> 36; 50 -> 111; 51 -> 68; 52 -> 5; 53 -> 116; 54 -> 246; 55 -> 144
  56 -> 226; 57 -> 211; 58 -> 47; 59 -> 204; 60 -> 105; 61 -> 197; 62 -> 43; 63 -> 59
  64 -> 56; 65 -> 143; 66 -> 156; 67 -> 35; 68 -> 249; 69 -> 181; 70 -> 93; 71 -> 118
  72 -> 202; 73 -> 233; 74 -> 25; 75 -> 142; 76 -> 71; 77 -> 222; 78 -> 117; 79 -> 231
  80 -> 209; 81 -> 124; 82 -> 80; 83 -> 23; 84 -> 39; 85 -> 1; 86 -> 175; 87 -> 13
  88 -> 137; 89 -> 14; 90 -> 103; 91 -> 73; 92 -> 46; 93 -> 168; 94 -> 130; 95 -> 6
  96 -> 150; 97 -> 239; 98 -> 9; 99 -> 106; 100 -> 24; 101 -> 51; 102 -> 62; 103 -> 148
  104 -> 66; 105 -> 89; 106 -> 225; 107 -> 223; 108 -> 212; 109 -> 138; 110 -> 252; 111 -> 85
  112 -> 96; 113 -> 210; 114 -> 79; 115 -> 4; 116 -> 229; 117 -> 245; 118 -> 244; 119 -> 152
  120 -> 196; 121 -> 0; 122 -> 99; 123 -> 254; 124 -> 139; 125 -> 60; 126 -> 125; 127 -> 104
  128 -> 251; 129 -> 217; 130 -> 128; 131 -> 45; 132 -> 109; 133 -> 107; 134 -> 133; 135 -> 213
  136 -> 174; 137 -> 113; 138 -> 136; 139 -> 220; 140 -> 157; 141 -> 250; 142 -> 58; 143 -> 166
  144 -> 146; 145 -> 98; 146 -> 237; 147 -> 40; 148 -> 178; 149 -> 171; 150 -> 153; 151 -> 18
  152 -> 88; 153 -> 27; 154 -> 30; 155 -> 127; 156 -> 101; 157 -> 221; 158 -> 216; 159 -> 162
  160 -> 235; 161 -> 28; 162 -> 19; 163 -> 191; 164 -> 75; 165 -> 160; 166 -> 8; 167 -> 12
  168 -> 199; 169 -> 55; 170 -> 97; 171 -> 20; 172 -> 149; 173 -> 114; 174 -> 248; 175 -> 247
  176 -> 201; 177 -> 121; 178 -> 159; 179 -> 228; 180 -> 187; 181 -> 155; 182 -> 7; 183 -> 227
  184 -> 42; 185 -> 65; 186 -> 126; 187 -> 86; 188 -> 44; 189 -> 50; 190 -> 170; 191 -> 189
  192 -> 208; 193 -> 173; 194 -> 108; 195 -> 11; 196 -> 131; 197 -> 161; 198 -> 205; 199 -> 190
  200 -> 135; 201 -> 203; 202 -> 167; 203 -> 110; 204 -> 183; 205 -> 179; 206 -> 172; 207 -> 194
  208 -> 81; 209 -> 102; 210 -> 132; 211 -> 185; 212 -> 123; 213 -> 192; 214 -> 61; 215 -> 141
  216 -> 52; 217 -> 151; 218 -> 134; 219 -> 37; 220 -> 186; 221 -> 188; 222 -> 207; 223 -> 230
  224 -> 33; 225 -> 112; 226 -> 215; 227 -> 164; 228 -> 2; 229 -> 15; 230 -> 242; 231 -> 100
  232 -> 53; 233 -> 82; 234 -> 3; 235 -> 198; 236 -> 17; 237 -> 163; 238 -> 236; 239 -> 193
  240 -> 206; 241 -> 69; 242 -> 234; 243 -> 91; 244 -> 195; 245 -> 84; 246 -> 182; 247 -> 94
  248 -> 77; 249 -> 70; 250 -> 154; 251 -> 29; 252 -> 122; 253 -> 176; 254 -> 78
  else -> 241
}

/**
 * Offsets for the service-string table, with the same 0..255 input range as stringKeyOffset.
 */
private fun serviceStringKeyOffset(code: Int): Int = when (code) {
  0 -> 181; 1 -> 184; 2 -> 101; 3 -> 20; 4 -> 9; 5 -> 177; 6 -> 244; 7 -> 16
  8 -> 232; 9 -> 196; 10 -> 25; 11 -> 145; 12 -> 198; 13 -> 91; 14 -> 50; 15 -> 37
  16 -> 159; 17 -> 108; 18 -> 98; 19 -> 5; 20 -> 31; 21 -> 237; 22 -> 180; 23 -> 23
  24 -> 169; 25 -> 133; 26 -> 116; 27 -> 163; 28 -> 142; 29 -> 233; 30 -> 234; 31 -> 231
  32 -> 221; 33 -> 102; 34 -> 130; 35 -> 202; 36 -> 11; 37 -> 32; 38 -> 103; 39 -> 74
  40 -> 220; 41 -> 109; 42 -> 253; 43 -> 105; 44 -> 138; 45 -> 150; 46 -> 59; 47 -> 54
  48 -> 185; 49 -> 10; 50 -> 218; 51 -> 134; 52 -> 52; 53 -> 176; 54 -> 27; 55 -> 93
  56 -> 250; 57 -> 235; 58 -> 115; 59 -> 252; 60 -> 24; 61 -> 34; 62 -> 53; 63 -> 209
  64 -> 239; 65 -> 255; 66 -> 190; 67 -> 85; 68 -> 173; 69 -> 243; 70 -> 28; 71 -> 76
  72 -> 200; 73 -> 106; 74 -> 236; 75 -> 175; 76 -> 119; 77 -> 4; 78 -> 179; 79 -> 97
  80 -> 1; 81 -> 241; 82 -> 62; 83 -> 247; 84 -> 42; 85 -> 222; 86 -> 72; 87 -> 194
  88 -> 157; 89 -> 30; 90 -> 242; 91 -> 206; 92 -> 12; 93 -> 44; 94 -> 14; 95 -> 38
  96 -> 6; 97 -> 104; 98 -> 79; 99 -> 69; 100 -> 251; 101 -> 2; 102 -> 219; 103 -> 13
  104 -> 26; 105 -> 100; 106 -> 123; 107 -> 141; 108 -> 22; 109 -> 245; 110 -> 68; 111 -> 248
  112 -> 146; 113 -> 246; 114 -> 144; 115 -> 161; 116 -> 191; 117 -> 113; 118 -> 203; 119 -> 212
  120 -> 214; 121 -> 132; 122 -> 165; 123 -> 55; 124 -> 111; 125 -> 187; 126 -> 154; 127 -> 118
  128 -> 152; 129 -> 137; 130 -> 128; 131 -> 195; 132 -> 39; 133 -> 117; 134 -> 213; 135 -> 228
  136 -> 17; 137 -> 183; 138 -> 94; 139 -> 87; 140 -> 156; 141 -> 49; 142 -> 21; 143 -> 215
  144 -> 64; 145 -> 224; 146 -> 61; 147 -> 129; 148 -> 96; 149 -> 125; 150 -> 71; 151 -> 41
  152 -> 170; 153 -> 254; 154 -> 208; 155 -> 164; 156 -> 136; 157 -> 99; 158 -> 148; 159 -> 131
  160 -> 139; 161 -> 51; 162 -> 56; 163 -> 189; 164 -> 57; 165 -> 35; 166 -> 167; 167 -> 140
  168 -> 210; 169 -> 192; 170 -> 149; 171 -> 0; 172 -> 238; 173 -> 66; 174 -> 110; 175 -> 83
  176 -> 127; 177 -> 80; 178 -> 201; 179 -> 40; 180 -> 186; 181 -> 171; 182 -> 15; 183 -> 188
  184 -> 78; 185 -> 182; 186 -> 43; 187 -> 19; 188 -> 178; 189 -> 8; 190 -> 47; 191 -> 199
  192 -> 158; 193 -> 120; 194 -> 86; 195 -> 217; 196 -> 73; 197 -> 84; 198 -> 172; 199 -> 147
  200 -> 114; 201 -> 205; 202 -> 124; 203 -> 226; 204 -> 107; 205 -> 240; 206 -> 153; 207 -> 18
  208 -> 143; 209 -> 92; 210 -> 204; 211 -> 36; 212 -> 89; 213 -> 193; 214 -> 174; 215 -> 207
  216 -> 112; 217 -> 168; 218 -> 63; 219 -> 230; 220 -> 249; 221 -> 216; 222 -> 46; 223 -> 225
  224 -> 81; 225 -> 223; 226 -> 126; 227 -> 160; 228 -> 75; 229 -> 60; 230 -> 29; 231 -> 229
  232 -> 121; 233 -> 7; 234 -> 135; 235 -> 95; 236 -> 166; 237 -> 33; 238 -> 67; 239 -> 122
  240 -> 48; 241 -> 82; 242 -> 58; 243 -> 90; 244 -> 151; 245 -> 227; 246 -> 162; 247 -> 197
  248 -> 3; 249 -> 45; 250 -> 77; 251 -> 211; 252 -> 155; 253 -> 65; 254 -> 70
  else -> 88
}
