/*
 * Bridges a local AWT Window with a remote LxPanel model. The client's changes to position, size,
 * visibility, input events and graphics configuration are applied to the window, and
 * sendPositionToClientIfNeeded, sendSizeToClientIfNeeded and setVisible write window state back
 * into the model. Painting goes through a LuxGraphicsAdapter that exists only while bound: bindTo
 * creates it under a lifetime intersected with the connection's, and unbind or termination of
 * either lifetime removes it. One shared reenterLock flag keeps a change applied in one direction
 * from being re-sent in the other. Layout notifications suppress repaint and queue actions until
 * layout ends, and log text comes from a string table the companion decodes lazily and caches.
 */
@file:Suppress("JAVA_MODULE_DOES_NOT_EXPORT_PACKAGE")

package com.jetbrains.rdserver.lux.adapter

import com.intellij.codeWithMe.ClientId
import com.intellij.ide.IdeEventQueue
import com.intellij.openapi.Disposable
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.rd.createNestedDisposable
import com.intellij.openapi.wm.IdeFocusManager
import com.intellij.platform.impl.toolkit.IdeGraphicsEnvironment
import com.intellij.platform.impl.toolkit.IdeKeyboardFocusManagerPeer
import com.intellij.platform.impl.toolkit.IdeMouseInfoPeer
import com.intellij.util.ui.ImageUtil
import com.jetbrains.rd.ide.model.LxEvent
import com.jetbrains.rd.ide.model.LxKeyEvent
import com.jetbrains.rd.ide.model.LxLocalComponent
import com.jetbrains.rd.ide.model.LxLocalComponentId
import com.jetbrains.rd.ide.model.LxMouseEvent
import com.jetbrains.rd.ide.model.LxMouseEventType
import com.jetbrains.rd.ide.model.LxPanel
import com.jetbrains.rd.platform.codeWithMe.lux.fromLxInt
import com.jetbrains.rd.platform.codeWithMe.lux.toLx
import com.jetbrains.rd.ui.bindable.views.listControl.utils.pathToRoot
import com.jetbrains.rd.util.addUnique
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.LifetimeDefinition
import com.jetbrains.rd.util.lifetime.intersect
import com.jetbrains.rd.util.reactive.valueOrDefault
import com.jetbrains.rdserver.lux.awt.graphics.LuxGraphicsConfiguration
import com.jetbrains.rdserver.lux.local.LuxBackendLocalBindingManager
import com.jetbrains.rdserver.lux.services.LuxHostConnection
import com.jetbrains.rdserver.lux.services.LuxHostService
import com.jetbrains.rdserver.lux.util.UnattendedHostEventHelper
import com.jetbrains.rdserver.lux.util.fromModel
import java.awt.Color
import java.awt.Component
import java.awt.Container
import java.awt.Cursor
import java.awt.Dimension
import java.awt.Font
import java.awt.FontMetrics
import java.awt.Graphics
import java.awt.Graphics2D
import java.awt.GraphicsConfiguration
import java.awt.Image
import java.awt.KeyboardFocusManager
import java.awt.Point
import java.awt.Window
import java.awt.event.ComponentEvent
import java.awt.event.FocusEvent
import java.awt.event.MouseEvent
import java.awt.image.BufferedImage
import java.awt.image.ColorModel
import java.beans.PropertyChangeEvent
import java.beans.PropertyChangeListener
import java.util.function.Consumer
import javax.swing.RootPaneContainer
import javax.swing.SwingUtilities
import sun.awt.AWTAccessor

/**
 * Subclasses supply the window-specific behaviour by overriding runWithKeyEventCatching,
 * receiveSize and sendSizeToClientIfNeeded; everything else works on the window, the model and the
 * current graphics adapter.
 */
abstract class LuxComponentAdapter protected constructor(
    outerLifetime: Lifetime,
    protected val model: LxPanel,
    val window: Window
) {
    protected val logger: Logger = Logger.getInstance(LuxComponentAdapter::class.java)
    /**
     * Second logger whose category name is a table string plus the class name; when its trace
     * level is on, each state-pushing method logs a fresh Throwable so the calling stack shows up
     * in the log.
     */
    protected val paranoidLogger: Logger = Logger.getInstance(
        decryptString(1587126630 - 57133, 1587126630 - 41892, 82847211236356L) + LuxComponentAdapter::class.java.name
    )

    /**
     * True between notifyLayoutStarts and notifyLayoutFinish; while set, repaint returns at once
     * and runOrQueueAfterLayout queues work instead of running it.
     */
    private var isInLayout = false
    /**
     * Drained in insertion order and cleared by notifyLayoutFinish.
     */
    private val afterLayoutActions = ArrayList<() -> Unit>()

    /**
     * Shared by every receive/send method and setVisible: each sets it in a try block and clears
     * it in finally, and returns without acting if it is already set. For example, a
     * sendPositionToClientIfNeeded call made while receivePosition is moving the window returns at
     * once, so the client's position is not written back to the model.
     */
    internal var reenterLock = false

    /**
     * Terminating the outer lifetime also terminates this one, and through onTermination in init
     * that calls dispose.
     */
    val lifetime = outerLifetime.createNested()

    /**
     * Set by bindTo and reset to null by the binding's closing action; unbind terminates it.
     */
    private var bindingLifetime: LifetimeDefinition? = null

    val disposable: Disposable = lifetime.createNestedDisposable()

    /**
     * Registration happens during construction, before the init block subscribes to the model, and
     * lasts as long as this adapter's lifetime.
     */
    val luxId = LuxHostService.getInstance().register(lifetime, this)

    /**
     * Falls back to the window itself when it is not a RootPaneContainer; the size methods compare
     * against this container, not the window frame.
     */
    protected val contentPane: Container
        get() = (window as? RootPaneContainer)?.contentPane ?: window

    /**
     * Non-null only between a successful bindTo and the end of that binding; isBound, session and
     * all drawing calls depend on it.
     */
    private var graphicsAdapter: LuxGraphicsAdapter? = null

    /**
     * Null when unbound, in which case receiveEvent logs an error and drops the event.
     */
    val session: ClientAppSession?
        get() = graphicsAdapter?.connection?.session

    val isBound: Boolean
        get() = graphicsAdapter != null

    /**
     * Every subscription uses this adapter's lifetime, so they all stop together when it
     * terminates.
     */
    init {
        if (logger.isTraceEnabled) {
            logger.trace(decryptString(1587126630 - 57131, -1586995560 - 59002, 82847211236356L) + this)
        }
        if (paranoidLogger.isTraceEnabled) {
            paranoidLogger.trace(Throwable())
        }

        // Makes termination from outside, such as the outer lifetime ending, still run the focus
        // restoration in dispose.
        lifetime.onTermination { dispose() }

        model.position.advise(lifetime){
            if (logger.isTraceEnabled) {
                logger.trace(decryptString(956417790 - 570, -956417790 + 16280, 131366826126033L) + it +
                    decryptString(956417790 - 518, 956417790 - 15691, 131366826126033L) + model.location)
            }
            // Converts the model point to an AWT Point before it is compared with and applied to
            // the window.
            receivePosition((it.fromLxInt()))
        }
        model.size.advise(lifetime) {
            if (logger.isTraceEnabled) {
                logger.trace(decryptString(1877577750 - 13715, 1877577750 - 15166, 46520668337300L) + it +
                    decryptString(1877577750 - 13657, 1877577750 - 30752, 46520668337300L) + model.location)
            }
            // Zero or negative sizes are ignored inside receiveSize.
            receiveSize(it.width, it.height)
        }
        model.events.advise(lifetime) {
            if (logger.isTraceEnabled) {
                logger.trace(decryptString(1701157530 + 32588, -1701157530 - 51526, 139850131339248L) + it +
                    decryptString(1701157530 + 32575, 1701157530 + 47608, 139850131339248L) + model.location)
            }
            receiveEvent(it)
        }
        model.visible.advise(lifetime) {
            if (logger.isTraceEnabled) {
                logger.trace(decryptString(406317000 - 18762, -406317000 + 17717, 86299184197751L) + it +
                    decryptString(406317000 - 18794, 406317000 - 5299, 86299184197751L) + model.location)
            }
            receiveVisibilityChange(it)
        }
        // The model value is converted to an AWT configuration; setGraphicsConfiguration ignores
        // it unless bound and it is a different LuxGraphicsConfiguration.
        model.graphicsConfiguration.advise(lifetime) { gcModel ->
            setGraphicsConfiguration(gcModel.fromModel())
        }
        // Lets the client request a repaint; repaint itself does nothing while unbound or during
        // layout.
        model.requestRepaint.set {
            if (logger.isTraceEnabled) {
                logger.trace(decryptString(1017889620 + 49792, -1017889620 - 51317, 24336302664668L))
            }
            repaint()
        }

        // Starts repainting on every keyboard-focus property change for as long as the lifetime
        // lives.
        trackInputLocation()
    }

    /**
     * Remembered so a later drag event can be converted together with the press that started it;
     * it is passed on only for Dragged events.
     */
    private var lastMousePressedEvent: MouseEvent? = null

    /**
     * Hides or shows the window on the client's request; a repaint after showing happens only when
     * bound, because an unbound adapter has nothing to paint into.
     */
    private fun receiveVisibilityChange(v: Boolean) {
        if (reenterLock) {
            return
        }

        reenterLock = true
        try {
            window.isVisible = v
            if (v && isBound) {
                window.repaint()
            }
        } finally {
            reenterLock = false
        }
    }

    /**
     * The returned flag decides whether receiveEvent goes on to report a key event through
     * unprocessedKeyEvents; this base version runs the action and returns false, so it never
     * reports one.
     */
    protected open fun runWithKeyEventCatching(action: () -> Unit): Boolean {
        action()
        return false
    }

    /**
     * Converts a client input event into an AWT event and dispatches it to the window; events that
     * arrive while unbound are logged as errors and dropped.
     */
    private fun receiveEvent(event: LxEvent) {
        val session = session
        if (session == null) {
            logger.error(decryptString(-147584820 - 16747, -147584820 - 25766, 111578807773520L) + event +
                decryptString(-147584820 - 16748, 147584820 + 17469, 111578807773520L) + this)
            return
        }
        val handled = runWithKeyEventCatching {
            val isDragged = (event is LxMouseEvent && event.type == LxMouseEventType.Dragged)
            // Conversion and dispatch run under the session's ClientId, so code reached from the
            // dispatched event sees the remote client as current.
            ClientId.withClientId(session.clientId) {
                val awtEvent = UnattendedHostEventHelper.convertAndDispatchLxEvent(session, event, window,
                    lastMousePressedEvent.takeIf { isDragged }
                )

                // Only a dispatched MOUSE_PRESSED replaces the remembered press; a null result or
                // any other event type leaves it unchanged.
                val mousePressed = awtEvent != null && awtEvent.id == MouseEvent.MOUSE_PRESSED
                if (mousePressed) {
                    lastMousePressedEvent = awtEvent as MouseEvent
                }
            }
        }
        // With the base runWithKeyEventCatching this always returns here.
        if (!handled) return

        if (event is LxKeyEvent) {
            model.unprocessedKeyEvents.fire(event)
        }
    }

    /**
     * Moves the window to the client's position. The early exit applies only while showing, so a
     * hidden window still gets the location; the move event and repaint are sent only when it is
     * showing.
     */
    private fun receivePosition(p: Point) {
        if (window.isShowing && window.location == p) {
            return
        }
        if (reenterLock) {
            return
        }

        reenterLock = true
        try {
            window.location = p

            if (window.isShowing) {
                val event = ComponentEvent(window, ComponentEvent.COMPONENT_MOVED)
                // Dispatching COMPONENT_MOVED through the IDE event queue lets listeners react to
                // the move that setting location performed directly.
                IdeEventQueue.getInstance().dispatchEvent(event)
                window.repaint()
            }
        } finally {
            reenterLock = false
        }
    }

    /**
     * Resizes the window to the client's size. Example: 0x300 is ignored because the width is not
     * positive, and 800x600 is ignored when the content pane is already 800x600.
     */
    protected open fun receiveSize(width: Int, height: Int) {
        val dimension = Dimension(width, height)
        if (width <= 0 || height <= 0 || contentPane.size == dimension) {
            return
        }
        if (reenterLock) {
            return
        }

        reenterLock = true
        try {
            // Preferred sizes are set on both the content pane and the window before the actual
            // size, so a later layout or pack keeps the client's size; validate then lays out the
            // children.
            contentPane.preferredSize = dimension
            window.preferredSize = dimension
            window.size = dimension
            window.validate()
            window.repaint()
        } finally {
            reenterLock = false
        }
    }


    /**
     * Writes the window's current location to the model position; a hidden window sends nothing,
     * and the return inside try still clears the lock through finally.
     */
    fun sendPositionToClientIfNeeded() {
        if (reenterLock) {
            return
        }

        reenterLock = true
        try {
            if (!window.isShowing) {
                return
            }

            val location = window.location
            val point = location.toLx()
            if (logger.isTraceEnabled) {
                logger.trace(decryptString(-1804702830 + 9233, 1804702830 - 31972, 53079696138641L) +
                    model.position.valueOrNull +
                    decryptString(-1804702830 + 9234, 1804702830 - 13316, 53079696138641L) + point +
                    decryptString(-1804702830 + 9235, 1804702830 - 12788, 53079696138641L) + model.location)
            }
            if (paranoidLogger.isTraceEnabled) {
                paranoidLogger.trace(Throwable())
            }

            model.position.set(point)
        } finally {
            reenterLock = false
        }
    }

    /**
     * Writes the content size into the model's preferredSize, but compares against model.size to
     * decide whether to send. Example: model size 800x600 and content pane 800x640 give
     * sizeChanged true, so the window is revalidated if showing and preferredSize becomes 800x640.
     */
    open fun sendSizeToClientIfNeeded(initialSize: Dimension?) {
        if (reenterLock) {
            return
        }

        reenterLock = true
        try {
            val currentSize = model.size.valueOrNull
            // A caller-supplied initial size overrides the content pane's current size; bindTo
            // passes the window size here.
            val newSize = initialSize ?: contentPane.size as Dimension

            val sizeChanged =
                currentSize == null || currentSize.width != newSize.width || currentSize.height != newSize.height
            if (!sizeChanged) {
                return
            }

            if (window.isShowing) {
                window.revalidate()
            }

            if (logger.isTraceEnabled) {
                logger.trace(decryptString(-1471260750 + 38140, -1471260750 + 33981, 31605193081497L) +
                    model.preferredSize.valueOrNull +
                    decryptString(-1471260750 + 38141, 1471260750 - 24435, 31605193081497L) + newSize.toLx() +
                    decryptString(-1471260750 + 38142, -1471260750 + 19017, 31605193081497L) + model.location)
            }
            if (paranoidLogger.isTraceEnabled) {
                paranoidLogger.trace(Throwable())
            }

            model.preferredSize.set(newSize.toLx())
        } finally {
            reenterLock = false
        }
    }

    /**
     * Attaches this adapter to a host connection and creates its graphics adapter.
     */
    fun bindTo(connection: LuxHostConnection) {
        if (logger.isTraceEnabled) {
            logger.trace(decryptString(1068613710 + 62678, 1068744780 - 54895, 78242487917327L) + this +
                decryptString(1068613710 + 62679, 1068744780 - 54950, 78242487917327L) + connection)
        }
        if (paranoidLogger.isTraceEnabled) {
            paranoidLogger.trace(Throwable())
        }
        // A second bindTo while bound is refused with a warning and changes nothing.
        if (isBound) {
            logger.warn(decryptString(1068613710 + 62676, -1068744780 + 49882, 78242487917327L))
            return
        }

        // Position and size are pushed before the graphics adapter exists, so the client has the
        // geometry before the first paint.
        if (window.isShowing) {
            sendPositionToClientIfNeeded()
            sendSizeToClientIfNeeded(window.size)
        }

        // The binding ends as soon as either this adapter's lifetime or the connection's lifetime
        // ends.
        val bindLifetime = LifetimeDefinition(lifetime.intersect(connection.lifetime))
        // The opening action runs only if the binding lifetime is still alive; the closing action
        // disposes the graphics adapter and clears both fields, which makes isBound false again.
        bindLifetime.bracketIfAlive({
            graphicsAdapter = connection.bindAdapter(bindLifetime, this, model)
            LuxBackendLocalBindingManager.bindLocalComponentsIfNeeded(bindLifetime, this)
        }, {
            graphicsAdapter?.dispose()
            graphicsAdapter = null
            bindingLifetime = null
        })
        bindingLifetime = bindLifetime

        // Must follow adapter creation, because setGraphicsConfiguration returns false while no
        // graphics adapter exists.
        guessInitialGraphicsConfiguration()
        repaint()
    }

    /**
     * Terminating the binding lifetime runs the closing action registered in bindTo; calling this
     * while unbound only logs a warning.
     */
    fun unbind() {
        if (logger.isTraceEnabled) {
            logger.trace(decryptString(1777440270 - 42287, 1777440270 - 39654, 116412570967795L) + this)
        }
        if (!isBound) {
            logger.warn(decryptString(1777440270 - 42290, -1777440270 + 62508, 116412570967795L))
            return
        }

        bindingLifetime?.terminate()
    }

    /**
     * The adapter's back buffer when bound, otherwise a new 1x1 image, so callers always get an
     * image.
     */
    val imageProxy: Image
        get() = graphicsAdapter?.backBuffer ?: createMockBuffer()

    fun getGraphicsConfiguration() = window.graphicsConfiguration

    fun getColorModel(): ColorModel {
        return window.graphicsConfiguration.colorModel
    }

    /**
     * When unbound, drawing goes to a throwaway 1x1 image and is lost.
     */
    val graphics: Graphics2D
        get() {
            return graphicsAdapter?.createGraphics() ?: createMockBuffer().createGraphics()
        }

    /**
     * Null when unbound.
     */
    fun getFontMetrics(font: Font): FontMetrics? {
        return graphicsAdapter?.getFontMetrics(font)
    }

    /**
     * These setters forward to the graphics adapter and do nothing while unbound.
     */
    fun setForeground(c: Color) {
        graphicsAdapter?.setColor(c)
    }

    fun setBackground(c: Color) {
        graphicsAdapter?.setBackground(c)
    }

    fun setFont(f: Font) {
        graphicsAdapter?.setFont(f)
    }

    /**
     * Terminates the lifetime, which ends any binding and all model subscriptions, then moves
     * focus away if it was inside this window.
     */
    fun dispose() {
        if (logger.isTraceEnabled) {
            logger.trace(decryptString(783536460 - 35858, -783536460 + 41526, 16347429022489L) + this)
        }
        lifetime.terminate()
        restoreFocus()
    }

    /**
     * If the window or any component under it owns focus, the IDE default focus is requested so
     * focus does not stay in a window being disposed.
     */
    private fun restoreFocus() {
        val igm = IdeFocusManager.getGlobalInstance()
        if (window.isFocusOwner || igm.focusOwner?.pathToRoot()?.any { it == window } == true) {
            igm.requestDefaultFocus(false)
        }
    }

    /**
     * Picks the screen configuration that covers the window's bounds; getLocationOnScreen returns
     * window.location, so the bounds stay in window coordinates.
     */
    private fun guessInitialGraphicsConfiguration() {
        val b = window.bounds
        b.location = getLocationOnScreen()
        val graphicsEnvironment = IdeGraphicsEnvironment.getInstance()
        setGraphicsConfiguration(graphicsEnvironment.findGraphicsConfigurationFor(b))
    }

    /**
     * Returns true only when the configuration was applied; it returns false when unbound, for
     * null, for any non-Lux configuration, or when the window already uses it.
     */
    fun setGraphicsConfiguration(gc: GraphicsConfiguration?): Boolean {
        val aca = graphicsAdapter ?: return false
        if (gc == null) {
            return false
        }
        if (gc !is LuxGraphicsConfiguration) {
            return false
        }
        if (gc == window.graphicsConfiguration) {
            return false
        }

        if (logger.isTraceEnabled) {
            logger.trace(decryptString(-1839305310 + 77, 1839305310 - 4443, 31098018857930L) + this +
                decryptString(-1839305310 + 76, -1839305310 - 11972, 31098018857930L) + gc)
        }
        if (paranoidLogger.isTraceEnabled) {
            paranoidLogger.trace(Throwable())
        }

        // Sets the window's configuration through the internal AWT accessor, which the file-level
        // suppression allows, and then tells the graphics adapter, so both paint with the same
        // configuration.
        AWTAccessor.getComponentAccessor().setGraphicsConfiguration(window, gc)
        aca.setGraphicsConfiguration(gc)

        if (window.isVisible) {
            window.repaint()
        }

        repaint()

        return true
    }

    /**
     * Showing first tries to bind through the host service, so the window can be painted once it
     * is visible.
     */
    fun setVisible(v: Boolean) {
        if (v && !isBound) {
            LuxHostService.getInstance().bindIfPossible(this)
        }

        // An unset model value counts as hidden, so hiding a window that is already hidden and has
        // no model value returns here.
        if (v == window.isVisible && v == model.visible.valueOrDefault(false)) {
            return
        }

        if (logger.isTraceEnabled) {
            logger.trace(decryptString(-1188935970 + 27677, 1188935970 - 28562, 37085853703388L) +
                model.visible.valueOrNull +
                decryptString(-1188935970 + 27660, 1188935970 - 41604, 37085853703388L) + v +
                decryptString(-1188935970 + 27671, -1188935970 + 47328, 37085853703388L) + model.location)
        }
        if (paranoidLogger.isTraceEnabled) {
            paranoidLogger.trace(Throwable())
        }

        // The window always follows v, but the model is updated only when no other locked call is
        // in progress, which keeps a client-driven change from being sent back.
        window.isVisible = v
        if (!reenterLock) {
            reenterLock = true
            try {
                model.visible.set(v)
            } finally {
                reenterLock = false
            }
        }
        if (v) {
            repaint()
        }
    }

    /**
     * Moves focus to a lightweight child of this window. It returns true at once if the child
     * already owns focus, and otherwise the peer delivers focus from the current owner.
     */
    fun requestFocus(
        lightweightChild: Component,
        temporary: Boolean,
        focusedWindowChangeAllowed: Boolean,
        time: Long,
        cause: FocusEvent.Cause
    ): Boolean {
        val manager = KeyboardFocusManager.getCurrentKeyboardFocusManager()
        val currentFocusOwner = manager.focusOwner
        if (currentFocusOwner == lightweightChild) {
            // toplevel focus has not changed
            return true
        }

        return IdeKeyboardFocusManagerPeer.deliverFocus(
            currentFocusOwner, lightweightChild, window, temporary, focusedWindowChangeAllowed, time, cause
        )
    }

    fun flush() {
        graphicsAdapter?.flush()
    }

    /**
     * Paints the whole window into fresh adapter graphics and flushes them to the client; it does
     * nothing while unbound or during layout.
     */
    fun repaint() {
        if (isInLayout) {
            return
        }
        if (!isBound) {
            return
        }

        val d = graphicsAdapter?.createGraphics()
        paint(d)
        graphicsAdapter?.flush()
    }

    /**
     * Sends the cursor of the component under the mouse, or the default cursor when there is none,
     * to the client.
     */
    fun updateCursor() {
        //NB: cursor can be null
        @Suppress("DEPRECATION")
        val cw = IdeMouseInfoPeer.getComponentUnderCursor()

        val c: Cursor = cw?.cursor ?: Cursor.getDefaultCursor()
        model.cursor.set(c.toLx())
    }

    fun paint(g: Graphics?) {
        window.paint(g)
    }

    fun print(g: Graphics?) {
        window.print(g)
    }

    /**
     * Returns the plain window location, which is taken as the on-screen location.
     */
    fun getLocationOnScreen() = window.location

    /**
     * The current window size doubles as the minimum size.
     */
    fun getMinimumSize() = window.size

    fun notifyLayoutStarts() {
        isInLayout = true
    }

    /**
     * The flag is cleared before the queued actions run, so an action that calls
     * runOrQueueAfterLayout runs directly instead of adding to the list being iterated.
     */
    fun notifyLayoutFinish() {
        isInLayout = false
        afterLayoutActions.forEach { it() }
        afterLayoutActions.clear()
        if (window.isVisible) {
            window.repaint()
        }
    }

    /**
     * Runs the action now, or after the current layout finishes if one is in progress.
     */
    fun runOrQueueAfterLayout(runnable: () -> Unit) {
        if (isInLayout) {
            afterLayoutActions.add(runnable)
        } else {
            runnable()
        }
    }

    /**
     * Ids come from a counter shared by all adapters, so each id differs from every other issued
     * in this process. The entry is registered under the given lifetime and removed when that
     * lifetime ends.
     */
    fun addLocalComponent(lifetime: Lifetime, localComponentModel: LxLocalComponent): LxLocalComponentId {
        val localComponentId = LxLocalComponentId(localComponentCounter++)
        model.localComponents.addUnique(lifetime, localComponentId, localComponentModel)
        if (logger.isTraceEnabled) {
            logger.trace(decryptString(-369224190 - 27719, -369224190 - 17383, 34312124483494L) +
                localComponentModel::class.java.name +
                decryptString(-369224190 - 27720, 369224190 + 9466, 34312124483494L) + localComponentId +
                decryptString(-369224190 - 27776, -369224190 - 6992, 34312124483494L) + this)
        }
        return localComponentId
    }

    /**
     * Any focus change repaints the window, so focus-dependent painting reaches the client.
     */
    private fun trackInputLocation() {
        trackFocusedComponentInWindow(window, lifetime, Consumer<Component?> { repaint() })
    }

    /**
     * The listener is added without a property name, so it fires for every property change of the
     * focus manager, not just focus-owner changes.
     */
    private fun trackFocusedComponentInWindow(window: Window, lifetime: Lifetime, listener: Consumer<Component?>) {
        val keyboardFocusManager = KeyboardFocusManager.getCurrentKeyboardFocusManager()

        // reports the focus owner while it lies inside the window, null otherwise
        val kfmListener = object : PropertyChangeListener {
            override fun propertyChange(evt: PropertyChangeEvent) {
                val focusOwner = keyboardFocusManager.focusOwner
                listener.accept(focusOwner?.takeIf { SwingUtilities.isDescendingFrom(it, window) })
            }
        }

        // If the lifetime is already over nothing is registered; on termination the listener is
        // removed and receives a final null.
        lifetime.bracketIfAlive({
            keyboardFocusManager.addPropertyChangeListener(kfmListener)
        }, {
            keyboardFocusManager.removePropertyChangeListener(kfmListener)
            listener.accept(null)
        })
    }

    /**
     * Zero when unbound.
     */
    fun drawOperationsCollected(): Int = graphicsAdapter?.drawOperationsCollected() ?: 0

    /**
     * Null when unbound, since nothing is called.
     */
    fun clearDrawOperations() = graphicsAdapter?.clear()

    /**
     * A 1x1 RGB image compatible with the window's configuration, used wherever an unbound adapter
     * still has to return an image or graphics.
     */
    private fun createMockBuffer(): BufferedImage {
        return ImageUtil.createImage(getGraphicsConfiguration(), 1, 1, BufferedImage.TYPE_INT_RGB)
    }

    /**
     * Joins the simple class name, one of two table strings chosen by isBound, the luxId and the
     * window's class name.
     */
    override fun toString(): String {
        val s = if (isBound) {
            decryptString(-1450551690 - 50365, 1450551690 + 44760, 120657065672615L)
        } else {
            decryptString(-1450551690 - 50368, -1450551690 - 24967, 120657065672615L)
        }
        return this::class.java.simpleName + "" + s +
            decryptString(-1450551690 - 50367, -1450551690 - 24860, 120657065672615L) + luxId +
            decryptString(-1450551690 - 50370, 1450551690 + 43721, 120657065672615L) +
            window::class.java.simpleName + ""
    }

    /**
     * Holds state shared by every adapter: the local-component counter and the two string tables.
     */
    companion object {
        /**
         * Increased by one for each addLocalComponent call on any adapter.
         */
        private var localComponentCounter = 0

        // packed string table, unpacked once when the class is initialized
        private val encodedStrings: Array<String?>

        // strings decoded from encodedStrings, filled on first use
        private val decodedStrings: Array<String?>

        /**
         * Both tables have 51 slots; the second unpack call starts at the index the first call
         * returned, so the two runs fill consecutive slots.
         */
        init {
            val strings = arrayOfNulls<String>(51)
            val count = unpackStrings("", 13, 22, strings, 0)
            unpackStrings("", 15, 24, strings, count)
            encodedStrings = strings
            decodedStrings = arrayOfNulls(51)
        }

        // Splits length-prefixed chunks out of data, unmasks each one and stores them from start on.
        private fun unpackStrings(data: String, firstLength: Int, key: Int, target: Array<String?>, start: Int): Int {
            // Each chunk's characters are XORed with key combined with a mask that cycles every
            // seven positions, so position 8 uses the same mask as position 1.
            var index = start
            var length = firstLength
            var position = -1
            while (true) {
                position++
                val chars = data.substring(position, position + length).toCharArray()
                var i = 0
                do {
                    val mask = when (i % 7) {
                        0 -> 14
                        1 -> 73
                        2 -> 53
                        3 -> 15
                        4 -> 11
                        5 -> 51
                        else -> 54
                    }
                    chars[i] = (chars[i].code xor (key xor mask)).toChar()
                    i++
                } while (i < chars.size)
                target[index++] = String(chars).intern()
                // After a chunk, the next character of data gives the next chunk's length, and the
                // increment at the top of the loop skips past that length character.
                position += length
                // The return value is the slot after the last stored string, which the caller uses
                // as the next start index.
                if (position >= data.length) {
                    return index
                }
                length = data[position].code
            }
        }

        // Decodes and caches the table entry selected by id and key.
        private fun decryptString(id: Int, seed: Int, key: Long): String {
            // Only the low 32 bits of key take part, and the slot is the low 16 bits of id XOR
            // that mask XOR a fixed constant.
            val mask = key.toInt()
            val slot = (id xor mask xor 0x6e39) and 0xffff
            // Each slot is decoded once and then served from decodedStrings.
            if (decodedStrings[slot] == null) {
                val chars = encodedStrings[slot]!!.toCharArray()
                // The low byte of the first stored character selects a base value from this fixed
                // table; the base then offsets both rolling keys.
                val base = when (chars[0].code and 0xff) {
                    0 -> 229
                    1 -> 13
                    2 -> 138
                    3 -> 22
                    4 -> 82
                    5 -> 128
                    6 -> 208
                    7 -> 223
                    8 -> 14
                    9 -> 173
                    10 -> 123
                    11 -> 134
                    12 -> 38
                    13 -> 165
                    14 -> 159
                    15 -> 109
                    16 -> 239
                    17 -> 29
                    18 -> 6
                    19 -> 30
                    20 -> 0
                    21 -> 76
                    22 -> 16
                    23 -> 72
                    24 -> 62
                    25 -> 79
                    26 -> 146
                    27 -> 36
                    28 -> 253
                    29 -> 201
                    30 -> 228
                    31 -> 199
                    32 -> 2
                    33 -> 144
                    34 -> 133
                    35 -> 25
                    36 -> 189
                    37 -> 174
                    38 -> 131
                    39 -> 132
                    40 -> 236
                    41 -> 44
                    42 -> 7
                    43 -> 103
                    44 -> 102
                    45 -> 112
                    46 -> 113
                    47 -> 91
                    48 -> 184
                    49 -> 178
                    50 -> 127
                    51 -> 59
                    52 -> 96
                    53 -> 154
                    54 -> 87
                    55 -> 121
                    56 -> 210
                    57 -> 37
                    58 -> 110
                    59 -> 167
                    60 -> 186
                    61 -> 218
                    62 -> 231
                    63 -> 139
                    64 -> 217
                    65 -> 204
                    66 -> 119
                    67 -> 187
                    68 -> 53
                    69 -> 68
                    70 -> 168
                    71 -> 224
                    72 -> 54
                    73 -> 17
                    74 -> 129
                    75 -> 166
                    76 -> 226
                    77 -> 195
                    78 -> 172
                    79 -> 198
                    80 -> 28
                    81 -> 250
                    82 -> 233
                    83 -> 161
                    84 -> 120
                    85 -> 64
                    86 -> 225
                    87 -> 48
                    88 -> 35
                    89 -> 232
                    90 -> 55
                    91 -> 94
                    92 -> 135
                    93 -> 111
                    94 -> 70
                    95 -> 206
                    96 -> 140
                    97 -> 130
                    98 -> 39
                    99 -> 246
                    100 -> 221
                    101 -> 211
                    102 -> 31
                    103 -> 65
                    104 -> 247
                    105 -> 182
                    106 -> 248
                    107 -> 81
                    108 -> 95
                    109 -> 99
                    110 -> 116
                    111 -> 43
                    112 -> 240
                    113 -> 100
                    114 -> 89
                    115 -> 5
                    116 -> 176
                    117 -> 245
                    118 -> 80
                    119 -> 74
                    120 -> 203
                    121 -> 190
                    122 -> 34
                    123 -> 234
                    124 -> 18
                    125 -> 21
                    126 -> 183
                    127 -> 137
                    128 -> 143
                    129 -> 71
                    130 -> 255
                    131 -> 220
                    132 -> 170
                    133 -> 207
                    134 -> 83
                    135 -> 86
                    136 -> 191
                    137 -> 107
                    138 -> 8
                    139 -> 193
                    140 -> 117
                    141 -> 164
                    142 -> 61
                    143 -> 42
                    144 -> 179
                    145 -> 66
                    146 -> 60
                    147 -> 15
                    148 -> 77
                    149 -> 152
                    150 -> 243
                    151 -> 177
                    152 -> 136
                    153 -> 213
                    154 -> 33
                    155 -> 181
                    156 -> 237
                    157 -> 90
                    158 -> 88
                    159 -> 12
                    160 -> 145
                    161 -> 212
                    162 -> 222
                    163 -> 19
                    164 -> 85
                    165 -> 155
                    166 -> 216
                    167 -> 101
                    168 -> 241
                    169 -> 219
                    170 -> 75
                    171 -> 251
                    172 -> 202
                    173 -> 63
                    174 -> 205
                    175 -> 122
                    176 -> 10
                    177 -> 97
                    178 -> 242
                    179 -> 78
                    180 -> 197
                    181 -> 115
                    182 -> 51
                    183 -> 23
                    184 -> 254
                    185 -> 252
                    186 -> 67
                    187 -> 162
                    188 -> 142
                    189 -> 192
                    190 -> 125
                    191 -> 227
                    192 -> 41
                    193 -> 11
                    194 -> 93
                    195 -> 9
                    196 -> 27
                    197 -> 158
                    198 -> 238
                    199 -> 215
                    200 -> 163
                    201 -> 69
                    202 -> 180
                    203 -> 1
                    204 -> 149
                    205 -> 4
                    206 -> 126
                    207 -> 118
                    208 -> 200
                    209 -> 47
                    210 -> 106
                    211 -> 114
                    212 -> 194
                    213 -> 151
                    214 -> 105
                    215 -> 98
                    216 -> 214
                    217 -> 175
                    218 -> 49
                    219 -> 73
                    220 -> 124
                    221 -> 108
                    222 -> 249
                    223 -> 157
                    224 -> 150
                    225 -> 171
                    226 -> 26
                    227 -> 235
                    228 -> 104
                    229 -> 148
                    230 -> 24
                    231 -> 153
                    232 -> 57
                    233 -> 244
                    234 -> 3
                    235 -> 209
                    236 -> 141
                    237 -> 169
                    238 -> 84
                    239 -> 92
                    240 -> 160
                    241 -> 56
                    242 -> 20
                    243 -> 50
                    244 -> 45
                    245 -> 46
                    246 -> 147
                    247 -> 196
                    248 -> 32
                    249 -> 188
                    250 -> 58
                    251 -> 156
                    252 -> 230
                    253 -> 52
                    254 -> 40
                    else -> 185
                }
                val mixed = seed xor mask
                // The low byte of seed XOR mask, minus the base, wrapped into 0..255; for example
                // 10 - 20 = -10 becomes 246.
                var evenKey = (mixed and 0xff) - base
                if (evenKey < 0) {
                    evenKey += 256
                }
                // Same as the even key, but taken from the second byte of seed XOR mask.
                var oddKey = ((mixed and 0xffff) ushr 8) - base
                if (oddKey < 0) {
                    oddKey += 256
                }
                // Even and odd positions use separate keys. After each character its key is
                // rotated right by three bits within a byte (0x01 becomes 0x20) and XORed with the
                // decoded character, so each result depends on the earlier characters at the same
                // parity.
                for (i in chars.indices) {
                    if (i % 2 == 0) {
                        chars[i] = (chars[i].code xor evenKey).toChar()
                        evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
                    } else {
                        chars[i] = (chars[i].code xor oddKey).toChar()
                        oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
                    }
                }
                // Interned before caching, so repeated calls return the same String instance.
                decodedStrings[slot] = String(chars).intern()
            }
            return decodedStrings[slot]!!
        }
    }

}
