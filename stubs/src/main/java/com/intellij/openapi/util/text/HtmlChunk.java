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

  /** HTML taken as it is. */
  public static HtmlChunk raw(String html) {
    return new HtmlChunk(html);
  }

  /** A div element with the given style. */
  public static Element div(String style) {
    return new Element("div", " style=\"" + style + "\"", "");
  }

  /** The given element holding this chunk. */
  public Element wrapWith(Element element) {
    return element.child(this);
  }

  public static Element html() {
    return new Element("html");
  }

  /** An element that wraps other chunks. */
  public static final class Element extends HtmlChunk {
    final String tag;
    String attributes = "";
    String inner = "";

    Element(String tag, String attributes, String inner) {
      super("<" + tag + attributes + ">" + inner + "</" + tag + ">");
      this.tag = tag;
      this.attributes = attributes;
      this.inner = inner;
    }

    /** This element with the chunk added as its last child. */
    public Element child(HtmlChunk chunk) {
      return new Element(tag, attributes, inner + chunk);
    }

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
