package com.jetbrains.asn1.oid;

/** The key of `ObjectIdentifier`'s cache of instances; only what compiling needs. */
public class ReconnectFrame {
}
