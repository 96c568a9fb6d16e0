// Stand-in for the IDE platform's EmptyAction: an action that does nothing.
package com.intellij.openapi.actionSystem;

public class EmptyAction extends AnAction {
}
