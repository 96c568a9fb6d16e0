package com.jetbrains.rdserver.lux.adapter

import com.jetbrains.rd.ide.model.LxPanel
import com.jetbrains.rd.util.lifetime.Lifetime
import java.awt.Dialog
import java.awt.Frame
import java.awt.Window

// The remote-window adapters of frames, dialogs and host panels. Every user stops at the hidden string table of
// LuxComponentAdapter, so only what compiling needs is present.

class LuxFrameAdapter(lifetime: Lifetime, model: LxPanel, frame: Frame) : LuxComponentAdapter(lifetime, model, frame)

class LuxDialogAdapter(lifetime: Lifetime, model: LxPanel, dialog: Dialog) : LuxComponentAdapter(lifetime, model, dialog) {
  val isModal: Boolean
    get() = (window as Dialog).isModal
}

class LuxPanelAdapter(lifetime: Lifetime, model: LxPanel, window: Window) : LuxComponentAdapter(lifetime, model, window)
