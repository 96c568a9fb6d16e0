package com.jetbrains.asn1.oid;

/** Marks a value that a parser reads (`PingFrame`). */
public interface ValueParser {
}
