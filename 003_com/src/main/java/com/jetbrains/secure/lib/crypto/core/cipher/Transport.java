package com.jetbrains.secure.lib.crypto.core.cipher;

/** The parameters a cipher is set up with. */
public interface Transport {
}
