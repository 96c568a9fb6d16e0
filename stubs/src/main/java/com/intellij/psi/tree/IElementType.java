// Stand-in for the IDE platform's IElementType: a token or node type of a lexer or parser.
package com.intellij.psi.tree;

public class IElementType {
  private final String debugName;

  public IElementType(String debugName) {
    this.debugName = debugName;
  }

  @Override
  public String toString() {
    return debugName;
  }
}
