package com.intellij.ide.remote2;

/** The plug-in set holder whose listener (`dY`) reports plug-in loads and unloads; its static flags steer dY's branches. */
public class R {
  static boolean a() {
    return true;
  }

  static boolean D() {
    return false;
  }
}
