package org.jetbrains.plugins.ruby.ruby.lang.psi.references;

import org.jetbrains.plugins.ruby.ruby.lang.psi.RPsiElement;

/**
 * A reference to a top-level constant (::A).
 */
public interface RTopConstReference extends RPsiElement {
}
