// Stand-in for the IDE platform's ExecutionException: a run or debug could not be started.
package com.intellij.execution;

public class ExecutionException extends Exception {
  public ExecutionException(String message) {
    super(message);
  }

  public ExecutionException(Throwable cause) {
    super(cause);
  }
}
