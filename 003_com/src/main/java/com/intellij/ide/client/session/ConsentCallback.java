package com.intellij.ide.client.session;

/** A callback of the consent panel, handed on through reflective ids. Only what compiling needs: its users stop at their hidden string tables. */
final class ConsentCallback {
  ConsentCallback(ConsentPanel panel) {
  }
}
