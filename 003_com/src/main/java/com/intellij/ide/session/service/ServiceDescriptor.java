package com.intellij.ide.session.service;

/** The descriptor of a registered service a licence entry is checked against. */
public interface ServiceDescriptor {
}
