// Stand-in for the IDE platform's ActionGroup: an action that holds other actions.
package com.intellij.openapi.actionSystem;

public abstract class ActionGroup extends AnAction {
}
