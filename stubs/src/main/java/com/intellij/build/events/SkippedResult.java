// Stand-in for the IDE platform's SkippedResult: a build step that ended in skipped.
package com.intellij.build.events;

public interface SkippedResult extends EventResult {
}
