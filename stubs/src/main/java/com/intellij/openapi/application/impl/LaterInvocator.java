// Stand-in for the IDE platform's LaterInvocator: the stack of modal entities (dialogs) now open (none here).
package com.intellij.openapi.application.impl;

import java.util.List;

public final class LaterInvocator {
  public static List<Object> getCurrentModalEntities() {
    return List.of();
  }
}
