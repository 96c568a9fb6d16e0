package org.jetbrains.plugins.ruby.ruby.lang.psi.controlStructures.blocks;

import org.jetbrains.plugins.ruby.ruby.lang.psi.RPsiElement;

/**
 * A BEGIN { } or END { } block.
 */
public interface RBeginEndBlockStatement extends RPsiElement {
}
