package com.intellij.ide.remote.session;

/** A session's join addresses. */
public interface ConnectionInfo {
  String getUrl();

  String getAlternateUrl();
}
