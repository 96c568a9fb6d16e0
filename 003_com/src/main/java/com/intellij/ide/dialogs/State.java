package com.intellij.ide.dialogs;

/** A dialog state; its constants are read only through the reflective ids of {@link EnumOrdinalMaps}. */
enum State {
}
