package org.jetbrains.plugins.ruby.ruby.lang.psi.references;

import org.jetbrains.plugins.ruby.ruby.lang.psi.RPsiElement;

/**
 * A reference written with "::" (A::B).
 */
public interface RColonReference extends RPsiElement {
}
