package org.jetbrains.plugins.ruby.ruby.lang.psi.controlStructures.methods;

import org.jetbrains.plugins.ruby.ruby.codeInsight.resolve.scope.ScopeHolder;
import org.jetbrains.plugins.ruby.ruby.lang.psi.RPsiStructureElement;

/**
 * A method declaration.
 */
public interface RMethod extends RPsiStructureElement, ScopeHolder {
}
