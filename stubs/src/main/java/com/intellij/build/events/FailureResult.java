// Stand-in for the IDE platform's FailureResult: a build step that ended in failure.
package com.intellij.build.events;

public interface FailureResult extends EventResult {
}
