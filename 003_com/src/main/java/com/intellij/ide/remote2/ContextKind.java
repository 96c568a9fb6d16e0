package com.intellij.ide.remote2;

/** The kind of context a licence entry is looked up for. */
public enum ContextKind {
}
