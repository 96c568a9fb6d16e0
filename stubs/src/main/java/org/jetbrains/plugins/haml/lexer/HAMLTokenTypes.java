// Stand-in for the HAML plug-in's lexer token types (plain: no HAML lexer here).
package org.jetbrains.plugins.haml.lexer;

import com.intellij.psi.tree.IElementType;

public interface HAMLTokenTypes {
  IElementType TEXT = new IElementType("HAML_TEXT");
  IElementType TAG = new IElementType("HAML_TAG");
  IElementType LINE_CONTINUATION = new IElementType("HAML_LINE_CONTINUATION");
  IElementType EOL = new IElementType("HAML_EOL");
}
