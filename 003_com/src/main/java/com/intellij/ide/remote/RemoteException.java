package com.intellij.ide.remote;

/** A failure to start or attach a remote session. */
public class RemoteException extends Exception {
  public RemoteException(String message, long key) {
    super(message);
  }
}
