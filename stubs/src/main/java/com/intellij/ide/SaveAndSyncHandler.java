// Stand-in for the IDE platform's SaveAndSyncHandler: schedules refreshes of the files from the disk; here it counts
// and logs the scheduled refreshes (there is no virtual file system to refresh).
package com.intellij.ide;

import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.components.Service;
import com.intellij.openapi.diagnostic.Logger;

import java.util.concurrent.atomic.AtomicInteger;

@Service
public final class SaveAndSyncHandler {
  private static final Logger LOG = Logger.getInstance(SaveAndSyncHandler.class);
  private final AtomicInteger scheduledRefreshes = new AtomicInteger();

  public static SaveAndSyncHandler getInstance() {
    return ApplicationManager.getApplication().getService(SaveAndSyncHandler.class);
  }

  public void scheduleRefresh() {
    LOG.info("refresh scheduled (" + scheduledRefreshes.incrementAndGet() + ")");
  }

  public int getScheduledRefreshCount() {
    return scheduledRefreshes.get();
  }
}
