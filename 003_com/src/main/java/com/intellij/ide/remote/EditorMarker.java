package com.intellij.ide.remote;

/** The model of a master/detail action list (shown by the privacy `SelectableListPanel`). */
public interface EditorMarker extends Bindings {
}
