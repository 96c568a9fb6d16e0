// Stand-in for the IDE platform's IntentionPreviewInfo: what an intention would change, shown before running it.
package com.intellij.codeInsight.intention.preview;

public interface IntentionPreviewInfo {
  IntentionPreviewInfo EMPTY = new IntentionPreviewInfo() { };
}
