// Stand-in for the IDE platform's EventResult: the outcome of a finished build step.
package com.intellij.build.events;

public interface EventResult {
}
