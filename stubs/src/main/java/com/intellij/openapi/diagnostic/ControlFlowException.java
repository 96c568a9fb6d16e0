// Stand-in for the IDE platform's ControlFlowException: an exception used for control flow, never logged as an error.
package com.intellij.openapi.diagnostic;

public interface ControlFlowException {
}
