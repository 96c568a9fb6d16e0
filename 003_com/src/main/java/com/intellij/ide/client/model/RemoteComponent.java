package com.intellij.ide.client.model;

/**
 * The component that shows a model: what the remote invoker (`AbstractRemoteInvoker.resolveTarget`) maps a model to.
 * The privacy screens are remote components (their bases `BasePanel` and `ListPanelBase` implement it).
 */
public interface RemoteComponent {
}
