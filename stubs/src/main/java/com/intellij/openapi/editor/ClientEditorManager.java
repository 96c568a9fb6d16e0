// Stand-in for the IDE platform's ClientEditorManager: tells which client an editor belongs to (here: none is recorded).
package com.intellij.openapi.editor;

import com.intellij.codeWithMe.ClientId;

public final class ClientEditorManager {
  public static ClientId getClientId(Editor editor) {
    return null;
  }
}
