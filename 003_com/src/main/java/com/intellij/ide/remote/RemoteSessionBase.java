package com.intellij.ide.remote;

import com.intellij.ide.client.session.Dispatcher;
import com.intellij.ide.remote2.ProjectLifecycle;

/** The base of the remote session services; the models of the remote pages are built for one. */
public abstract class RemoteSessionBase {
  private static RemoteSessionBase[] current;

  // what the session facade (remote2.RemoteSessionFacade) serves
  public abstract Iterable listItems(int keyHigh, short keyMid, short keyLow);

  public abstract boolean isAvailable(long key);

  public abstract void onEvent(int offset, short length, String text, String erased, SessionEvent event, short keyLow);

  public abstract void registerListener(Dispatcher listener, long key);

  public abstract ClientSession2 createHandler(long key);

  public abstract Channel2 findFirst(long key);

  public abstract String describe(long key);

  public abstract ProjectLifecycle findLast(long key);

  public abstract kotlinx.coroutines.Deferred collectAsync(long key);

  /** The flag `CertificateChainValidator` reads after accepting a chain; none is set. */
  public static String getCurrentTag() {
    return null;
  }

  /** The sessions `JbaAccountLoader` hands over; nothing reads them. */
  public static void setInstances(RemoteSessionBase[] sessions) {
  }

  /** The flag that the ASN.1 values and `PaddedCipher` read before their branches: unset until `attach` sets it. */
  public static RemoteSessionBase[] current() {
    return current;
  }

  public static void attach(RemoteSessionBase[] sessions) {
    current = sessions;
  }
}
