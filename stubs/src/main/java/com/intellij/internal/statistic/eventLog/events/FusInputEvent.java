// Stand-in for the IDE platform's FusInputEvent: the input event a usage statistic records.
package com.intellij.internal.statistic.eventLog.events;

import java.awt.AWTEvent;

public final class FusInputEvent {
  private final AWTEvent event;

  private FusInputEvent(AWTEvent event) {
    this.event = event;
  }

  public static FusInputEvent from(AWTEvent event) {
    return event == null ? null : new FusInputEvent(event);
  }
}
