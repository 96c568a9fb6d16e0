package com.intellij.ide.client.session;

/** The kind of a session's card (constants read through reflective ids), and the obfuscator's branch predicates (their plain answers). */
public enum CardType {
  ;

  public static int state() {
    return 0;
  }

  public static int mode() {
    return 1;
  }
}
