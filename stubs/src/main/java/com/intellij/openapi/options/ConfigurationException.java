// Stand-in for the IDE platform's ConfigurationException: settings that cannot be applied, with a message to show.
package com.intellij.openapi.options;

import com.intellij.openapi.util.text.HtmlChunk;

public class ConfigurationException extends Exception {
  private final String title;

  public ConfigurationException(String message, String title) {
    super(message);
    this.title = title;
  }

  public String getTitle() {
    return title;
  }

  public HtmlChunk getMessageHtml() {
    return HtmlChunk.text(getMessage());
  }
}
