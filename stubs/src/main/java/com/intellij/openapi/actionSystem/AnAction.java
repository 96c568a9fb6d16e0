// Stand-in for the IDE platform's AnAction: a user action.
package com.intellij.openapi.actionSystem;

public abstract class AnAction {
}
