package org.jetbrains.plugins.ruby.ruby.lang.psi.controlStructures;

import org.jetbrains.plugins.ruby.ruby.lang.psi.RPsiElement;

/**
 * A control structure (if, while, case, ...).
 */
public interface RControlStructureStatement extends RPsiElement {
}
