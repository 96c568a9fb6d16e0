// Stand-in for the IDE platform's DumbAwareAction: an action available while indexes are being built.
package com.intellij.openapi.project;

import com.intellij.openapi.actionSystem.AnAction;

public abstract class DumbAwareAction extends AnAction {
}
