package com.intellij.ide.remote;

/** The model of the consent choice (shown by the privacy `ConsentPanel`). */
public interface ContainerMarker extends Bindings {
  /** Runs the choice the panel's button stands for. */
  void onAction();
}
