package com.jetbrains.asn1.oid;

/** The reflective support a class of this package sets up in its static init. */
public interface Bootstrap {
}
