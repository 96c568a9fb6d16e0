package com.intellij.ide.session;

/** The flag that the ASN.1 values and `PaddedCipher` read before their branches: unset until `attach` sets it. */
public class RemoteSessionBase {
    private static RemoteSessionBase[] current;

    public static RemoteSessionBase[] current() {
        return current;
    }

    public static void attach(RemoteSessionBase[] sessions) {
        current = sessions;
    }
}
