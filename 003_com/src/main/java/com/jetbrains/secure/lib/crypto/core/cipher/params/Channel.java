package com.jetbrains.secure.lib.crypto.core.cipher.params;

import com.jetbrains.secure.lib.crypto.core.cipher.Transport;

/** A key as cipher parameters; `PaddedCipher` asks whether it is private through hidden reflective ids. */
public class Channel implements Transport {
}
