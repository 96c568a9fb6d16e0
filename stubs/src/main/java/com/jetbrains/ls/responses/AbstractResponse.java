// Stand-in for the licence-server client library's response base.
package com.jetbrains.ls.responses;

public abstract class AbstractResponse {
  public String getMessage() {
    return null;
  }
}
