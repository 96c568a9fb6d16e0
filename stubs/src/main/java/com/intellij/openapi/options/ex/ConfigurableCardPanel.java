// Stand-in for the IDE platform's ConfigurableCardPanel: makes the component of a settings page.
package com.intellij.openapi.options.ex;

import com.intellij.openapi.options.Configurable;

import javax.swing.JComponent;

public final class ConfigurableCardPanel {
  public static JComponent createConfigurableComponent(Configurable configurable) {
    JComponent component = configurable.createComponent();
    configurable.reset();
    return component;
  }
}
