package com.intellij.ide.remote2;

/** Parses an attempt's answer into a value. Only what compiling needs: its users stop at their hidden string tables. */
public interface ExecutionResult<T> {
}
