package org.jetbrains.plugins.ruby.ruby.lang.psi.holders;

import org.jetbrains.plugins.ruby.ruby.codeInsight.symbols.fqn.FQN;

/**
 * The top level of Ruby code, whose names belong to Object.
 */
public interface RTopLevelContainer {
  FQN TOPLEVEL_FQN = FQN.of("Object");
}
