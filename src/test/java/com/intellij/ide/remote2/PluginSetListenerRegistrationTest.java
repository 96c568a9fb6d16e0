package com.intellij.ide.remote2;

import com.intellij.ide.plugins.DynamicPluginListener;
import com.intellij.openapi.application.Application;
import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * The plug-in set listener of ide/remote2 (`dY`), whose job stops at its hidden string table: registered in 003's
 * plugin.xml for the dynamic-plugin topic, it resolves to a `DynamicPluginListener` (loaded without running its static init).
 */
class PluginSetListenerRegistrationTest {
  @Test
  void theListenerIsRegisteredForPluginLoadsAndUnloads() throws Exception {
    ClassLoader loader = getClass().getClassLoader();
    String name = "com.intellij.ide.remote2.dY";
    assertTrue(new Application(loader).getListenerClasses(DynamicPluginListener.class.getName()).contains(name));
    assertTrue(DynamicPluginListener.class.isAssignableFrom(Class.forName(name, false, loader)));
  }
}
