// Stand-in for the IDE platform's SuccessResult: a build step that ended in success.
package com.intellij.build.events;

public interface SuccessResult extends EventResult {
}
