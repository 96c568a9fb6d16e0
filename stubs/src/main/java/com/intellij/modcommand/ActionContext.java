// Stand-in for the IDE platform's ActionContext: where (project, file, offset) a ModCommand is executed.
package com.intellij.modcommand;

public class ActionContext {
}
