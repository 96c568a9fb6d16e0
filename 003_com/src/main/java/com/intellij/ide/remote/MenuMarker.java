package com.intellij.ide.remote;

/** The model of a menu (a marker the remote invoker maps to its component). */
public interface MenuMarker extends Bindings {
}
