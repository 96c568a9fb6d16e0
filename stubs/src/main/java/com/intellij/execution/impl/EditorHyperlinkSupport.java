// Stand-in for the IDE platform's EditorHyperlinkSupport: the text of a console line.
package com.intellij.execution.impl;

import com.intellij.openapi.editor.Document;

public final class EditorHyperlinkSupport {
  public static String getLineText(Document document, int lineNumber, boolean includeEol) {
    int end = document.getLineEndOffset(lineNumber);
    if (includeEol && end < document.getCharsSequence().length()) end++;
    return document.getCharsSequence().subSequence(document.getLineStartOffset(lineNumber), end).toString();
  }
}
