package com.intellij.ide.remote2;

/** The extractor a service name is read with. */
public class NameExtractor {
}
