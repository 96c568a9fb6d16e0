// Stand-in for the IDE platform's ThrowableConsumer: a consumer that may throw.
package com.intellij.util;

@FunctionalInterface
public interface ThrowableConsumer<Param, T extends Throwable> {
  void consume(Param param) throws T;
}
