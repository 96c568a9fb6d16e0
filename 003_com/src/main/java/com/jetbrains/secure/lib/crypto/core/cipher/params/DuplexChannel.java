package com.jetbrains.secure.lib.crypto.core.cipher.params;

import com.jetbrains.secure.lib.crypto.core.cipher.Transport;

/** Cipher parameters with a source of randomness; `PaddedCipher` reads both through hidden reflective ids. */
public class DuplexChannel implements Transport {
}
