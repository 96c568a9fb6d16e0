// Stand-in for the Slim plug-in's lexer token types (plain: no Slim lexer here).
package org.jetbrains.plugins.slim.lexer;

import com.intellij.psi.tree.IElementType;

public interface SlimTokenTypes {
  IElementType TEXT = new IElementType("SLIM_TEXT");
  IElementType TAG = new IElementType("SLIM_TAG");
  IElementType EOL = new IElementType("SLIM_EOL");
}
