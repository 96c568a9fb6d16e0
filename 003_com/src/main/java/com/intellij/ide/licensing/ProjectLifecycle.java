package com.intellij.ide.licensing;

import com.intellij.ide.remote2.ConfigNode;

import java.util.Date;

/** What licensing asks of the product: build information and the checker of licence entries. */
public interface ProjectLifecycle {
  ConfigNode newBuildInfo(String channel, long majorReleaseTimestamp, String code, String shortDisplayName,
                          int majorReleaseVersion, String fullDisplayName, long buildTimestamp, String eapExpiration,
                          String productJsonServer);

  Date getMajorReleaseDate(int keyHigh, short keyMid, short keyLow);

  Date getBuildTime(int keyHigh, short keyMid, short keyLow);

  Matcher newChecker();
}
