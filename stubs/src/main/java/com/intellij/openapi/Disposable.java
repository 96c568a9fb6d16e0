// Stand-in for the IDE platform's Disposable: an object that frees what it holds when disposed.
package com.intellij.openapi;

public interface Disposable {
  void dispose();
}
