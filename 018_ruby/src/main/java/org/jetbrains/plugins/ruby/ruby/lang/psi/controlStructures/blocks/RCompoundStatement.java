package org.jetbrains.plugins.ruby.ruby.lang.psi.controlStructures.blocks;

import org.jetbrains.plugins.ruby.ruby.lang.psi.RPsiElement;

/**
 * A sequence of statements.
 */
public interface RCompoundStatement extends RPsiElement {
}
