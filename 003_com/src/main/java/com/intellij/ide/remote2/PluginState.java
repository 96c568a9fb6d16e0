package com.intellij.ide.remote2;

/** The state of a node of the guest session service. */
public class PluginState {
}
