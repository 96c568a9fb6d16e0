package org.jetbrains.plugins.ruby.ruby.lang.psi;

/**
 * An element of a file's structure (class, module, method).
 */
public interface RPsiStructureElement extends RPsiElement {
}
