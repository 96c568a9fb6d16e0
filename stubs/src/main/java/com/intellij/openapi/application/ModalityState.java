// Stand-in for the IDE platform's ModalityState: which modal dialogs a UI task may run under.
package com.intellij.openapi.application;

public final class ModalityState {
  private static final ModalityState ANY = new ModalityState();

  public static ModalityState any() {
    return ANY;
  }
  private static final ModalityState NON_MODAL = new ModalityState();

  public static ModalityState nonModal() {
    return NON_MODAL;
  }
}
