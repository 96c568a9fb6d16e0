package com.jetbrains.security.bean.crypto.core.engine.params;

import java.math.BigInteger;

/** An RSA public or private key: modulus and exponent. */
public class RsaKeyParameters {
    private final boolean isPrivate;
    private final BigInteger modulus;
    private final BigInteger exponent;

    public RsaKeyParameters(boolean isPrivate, long key, BigInteger modulus, BigInteger exponent) {
        this.isPrivate = isPrivate;
        this.modulus = modulus;
        this.exponent = exponent;
    }
}
