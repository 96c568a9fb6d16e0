/*
 * Declares an asynchronous action completing with no value, plus two string-returning accessors.
 */
package com.intellij.ide.scheduling;

import java.util.concurrent.CompletionStage;

public interface L {
  CompletionStage<Void> C();

  String C_4();

  String d();

}
