// Stand-in for the IDE platform's Separator: a separator between actions.
package com.intellij.openapi.actionSystem;

public class Separator extends AnAction {
}
