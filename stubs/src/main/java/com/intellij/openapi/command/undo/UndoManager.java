// Stand-in for the IDE platform's UndoManager: the project's undo/redo service.
package com.intellij.openapi.command.undo;

public abstract class UndoManager {
}
