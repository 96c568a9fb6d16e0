package com.intellij.ide.remote2;

/** Build information of the product as a licence entry. */
public class ConfigNode {
  private final String channel;
  private final long majorReleaseTimestamp;
  private final String code;
  private final String shortDisplayName;
  private final int majorReleaseVersion;
  private final String fullDisplayName;
  private final String eapExpiration;
  private final String productJsonServer;

  public ConfigNode(String channel, long majorReleaseTimestamp, String code, long key, String shortDisplayName,
                    int majorReleaseVersion, String fullDisplayName, String eapExpiration, String productJsonServer) {
    this.channel = channel;
    this.majorReleaseTimestamp = majorReleaseTimestamp;
    this.code = code;
    this.shortDisplayName = shortDisplayName;
    this.majorReleaseVersion = majorReleaseVersion;
    this.fullDisplayName = fullDisplayName;
    this.eapExpiration = eapExpiration;
    this.productJsonServer = productJsonServer;
  }
}
