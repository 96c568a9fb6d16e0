// Stand-in for the IDE platform's HtmlBuilder: builds HTML from texts and chunks.
package com.intellij.openapi.util.text;

public final class HtmlBuilder {
  private final StringBuilder html = new StringBuilder();

  public HtmlBuilder append(String text) {
    html.append(HtmlChunk.text(text));
    return this;
  }

  public HtmlBuilder append(HtmlChunk chunk) {
    html.append(chunk);
    return this;
  }

  public HtmlBuilder br() {
    html.append("<br/>");
    return this;
  }

  public HtmlChunk wrapWith(HtmlChunk.Element element) {
    return new HtmlChunk("<" + element.tag + ">" + html + "</" + element.tag + ">") { };
  }

  @Override
  public String toString() {
    return html.toString();
  }
}
