package com.intellij.ide.remote;

/** The model of a dialog (a marker the remote invoker maps to its component). */
public interface DialogMarker extends Bindings {
}
