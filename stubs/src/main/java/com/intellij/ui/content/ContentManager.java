// Stand-in for the IDE platform's ContentManager: the contents (tabs) of a tool window.
package com.intellij.ui.content;

import com.intellij.openapi.Disposable;

import javax.swing.JComponent;

public interface ContentManager extends Disposable {
  JComponent getComponent();

  void addContent(Content content);

  Content[] getContents();

  Content getSelectedContent();

  void setSelectedContent(Content content);

  void addContentManagerListener(ContentManagerListener listener);
}
