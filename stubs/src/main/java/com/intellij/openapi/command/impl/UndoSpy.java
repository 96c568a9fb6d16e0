// Stand-in for the IDE platform's UndoSpy: watches the undoable changes an undo manager records.
package com.intellij.openapi.command.impl;

public interface UndoSpy {
}
