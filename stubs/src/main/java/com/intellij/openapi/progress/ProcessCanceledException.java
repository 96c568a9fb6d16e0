// Stand-in for the IDE platform's ProcessCanceledException: a running process was cancelled.
package com.intellij.openapi.progress;

import com.intellij.openapi.diagnostic.ControlFlowException;

import java.util.concurrent.CancellationException;

public class ProcessCanceledException extends CancellationException implements ControlFlowException {
}
