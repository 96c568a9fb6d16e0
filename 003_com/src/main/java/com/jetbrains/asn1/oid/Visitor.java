package com.jetbrains.asn1.oid;

/** The output an ASN.1 value writes itself to; only reached through hidden reflective ids. */
public class Visitor {
}
