package com.intellij.ide.remote;

/** The model of the help page. */
public interface OpenHelpAction extends Bindings {
  void reload(long key);

  void openHelp(long key);

  void updateState(long key);

  void browseInBackground(long key);

  void showHelpPage(long key);
}
