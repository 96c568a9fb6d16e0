// Stand-in for the IDE platform's DefaultActionGroup: an action group with a modifiable list of children.
package com.intellij.openapi.actionSystem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class DefaultActionGroup extends ActionGroup {
  private final List<AnAction> children = new ArrayList<>();

  public DefaultActionGroup(AnAction... actions) {
    addAll(actions);
  }

  public synchronized void add(AnAction action) {
    children.add(action);
  }

  public synchronized void addAll(AnAction... actions) {
    children.addAll(Arrays.asList(actions));
  }

  public synchronized void removeAll() {
    children.clear();
  }

  public synchronized AnAction[] getChildActionsOrStubs() {
    return children.toArray(new AnAction[0]);
  }
}
