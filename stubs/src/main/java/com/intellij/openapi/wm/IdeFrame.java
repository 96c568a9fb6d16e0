// Stand-in for the IDE platform's IdeFrame: a main IDE window.
package com.intellij.openapi.wm;

public interface IdeFrame {
}
