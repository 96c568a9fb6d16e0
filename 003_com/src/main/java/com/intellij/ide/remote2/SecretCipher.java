package com.intellij.ide.remote2;

/** The cipher a token lease's claims are read through. */
public class SecretCipher {
}
