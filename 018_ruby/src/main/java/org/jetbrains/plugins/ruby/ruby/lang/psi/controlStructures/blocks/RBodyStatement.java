package org.jetbrains.plugins.ruby.ruby.lang.psi.controlStructures.blocks;

import org.jetbrains.plugins.ruby.ruby.lang.psi.RPsiElement;

/**
 * The body of a class, module, method or begin block.
 */
public interface RBodyStatement extends RPsiElement {
}
