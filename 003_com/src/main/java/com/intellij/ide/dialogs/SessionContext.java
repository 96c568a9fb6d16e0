package com.intellij.ide.dialogs;

/** The side a model and its store belong to; each side maps to its own remote state. */
public enum SessionContext {
  FRONTEND, BACKEND
}
