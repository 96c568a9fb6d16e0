package com.intellij.ide.remote;

/** The model of a component (a marker the remote invoker maps to its component). */
public interface ComponentMarker extends Bindings {
}
