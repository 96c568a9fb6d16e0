package com.jetbrains.security.bean.crypto.core.engine.params;

import java.math.BigInteger;

/** An RSA public or private key: modulus and exponent, read through hidden reflective ids. */
public class RsaKeyParameters {
    public RsaKeyParameters(boolean isPrivate, long key, BigInteger modulus, BigInteger exponent) {
    }
}
