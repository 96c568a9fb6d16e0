// Stand-in for the IDE platform's Alarm: runs a request on the event thread after a delay.
package com.intellij.util;

import com.intellij.openapi.Disposable;
import java.util.Timer;
import java.util.TimerTask;
import javax.swing.SwingUtilities;

public class Alarm {
  private final Timer timer = new Timer(true);

  public Alarm(Disposable parent) {
  }

  public void addRequest(Runnable request, int delayMillis) {
    timer.schedule(new TimerTask() {
      @Override
      public void run() {
        SwingUtilities.invokeLater(request);
      }
    }, delayMillis);
  }
}
