package com.intellij.ide.remote;

/** The model of a button (a marker the remote invoker maps to its component). */
public interface ButtonMarker extends Bindings {
}
