// Stand-in for the IDE platform's ContentManagerListener: told when contents are added or selected.
package com.intellij.ui.content;

import java.util.EventListener;

public interface ContentManagerListener extends EventListener {
  default void contentAdded(ContentManagerEvent event) {
  }

  default void selectionChanged(ContentManagerEvent event) {
  }
}
