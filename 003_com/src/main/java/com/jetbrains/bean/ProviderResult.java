package com.jetbrains.bean;

/**
 * The root certificate, revocation lists and signature provider that `CertificateChainValidator` checks a chain
 * against; they are read through hidden reflective ids, so only the type is needed.
 */
public class ProviderResult {
}
