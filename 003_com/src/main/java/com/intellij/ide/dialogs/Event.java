package com.intellij.ide.dialogs;

/** A dialog event; its constants are read only through the reflective ids of {@link EnumOrdinalMaps}. */
enum Event {
}
