package com.jetbrains.secure.lib.crypto.core.cipher;

/** A block cipher: set up for encryption or decryption, block sizes, and one block transformed. */
public interface BlockCipher {
    void init(boolean forEncryption, long key, Transport params);

    int getPadLength(long key);

    int getOffset(int keyHigh, short keyMiddle, short keyLow);

    byte[] transform(int keyHigh, byte[] in, short keyMiddle, short keyLow, int inOff, int inLen) throws CipherException;
}
