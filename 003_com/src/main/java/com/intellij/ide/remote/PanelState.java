package com.intellij.ide.remote;

/** The model of the guest access settings (shown by the privacy `AccessSettingsPanel`). */
public interface PanelState extends Bindings {

  void addParticipant(AccessItem item, int keyHigh, short keyMid, short keyLow, boolean add);

  void notifyStateChanged(int keyHigh, short keyMid, short keyLow);
}
