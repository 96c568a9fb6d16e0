package com.intellij.ide.remote2;

/** Build information of the product as a licence entry. */
public class ConfigNode {
  public ConfigNode(String channel, long majorReleaseTimestamp, String code, long key, String shortDisplayName,
                    int majorReleaseVersion, String fullDisplayName, String eapExpiration, String productJsonServer) {
  }
}
