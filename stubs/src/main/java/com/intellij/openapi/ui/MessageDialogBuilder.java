// Stand-in for the IDE platform's MessageDialogBuilder: a message dialog with chosen buttons.
package com.intellij.openapi.ui;

import com.intellij.openapi.project.Project;
import java.awt.Component;
import javax.swing.JOptionPane;

public abstract class MessageDialogBuilder {
  public static final class Message {
    private final String title;
    private final String message;
    private String[] buttons = new String[0];

    public Message(String title, String message) {
      this.title = title;
      this.message = message;
    }

    public Message buttons(String... buttons) {
      this.buttons = buttons;
      return this;
    }

    public String show(Project project, Component parent) {
      int choice = JOptionPane.showOptionDialog(parent, message, title, JOptionPane.DEFAULT_OPTION, JOptionPane.QUESTION_MESSAGE,
                                                null, buttons, buttons.length == 0 ? null : buttons[0]);
      return choice < 0 ? null : buttons[choice];
    }
  }
}
