package com.jetbrains.secure.lib.crypto.core.cipher;

/** A block that cannot be encrypted or decrypted (e.g. bad padding). */
public class CipherException extends Exception {
    public CipherException(String message) {
        super(message);
    }
}
