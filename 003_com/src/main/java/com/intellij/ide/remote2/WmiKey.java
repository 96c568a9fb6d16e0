package com.intellij.ide.remote2;

/** The WMI properties read to tell a virtual machine. */
enum WmiKey {
  MANUFACTURER, PRODUCT
}
