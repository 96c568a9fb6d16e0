// Stand-in for the IDE platform's HtmlChunk: a piece of HTML.
package com.intellij.openapi.util.text;

public class HtmlChunk {
  private final String html;

  protected HtmlChunk(String html) {
    this.html = html;
  }

  /** Plain text, escaped. */
  public static HtmlChunk text(String text) {
    return new HtmlChunk(text == null ? "" : text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;"));
  }

  public static Element html() {
    return new Element("html");
  }

  /** An element that wraps other chunks. */
  public static final class Element extends HtmlChunk {
    final String tag;

    Element(String tag) {
      super("<" + tag + "></" + tag + ">");
      this.tag = tag;
    }
  }

  @Override
  public String toString() {
    return html;
  }
}
