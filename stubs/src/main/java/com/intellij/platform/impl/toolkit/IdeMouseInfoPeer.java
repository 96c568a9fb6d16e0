// Stand-in for the IDE platform's mouse-info peer of remote windows: the component under the remote mouse (none known here).
package com.intellij.platform.impl.toolkit;

import java.awt.Component;

public final class IdeMouseInfoPeer {
  @Deprecated
  public static Component getComponentUnderCursor() {
    return null;
  }
}
