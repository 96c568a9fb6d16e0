// Stand-in for the licence-server client library's encoded asset (an encoded licence text).
package com.jetbrains.ls.responses;

public class EncodedAsset {
  private final String encoded;

  public EncodedAsset(String encoded) {
    this.encoded = encoded;
  }
}
