package com.jetbrains.security.bean;

/** What `CertificateChainValidator.validateChain` returns for an accepted chain; made through hidden reflective ids. */
public class Marker {
}
