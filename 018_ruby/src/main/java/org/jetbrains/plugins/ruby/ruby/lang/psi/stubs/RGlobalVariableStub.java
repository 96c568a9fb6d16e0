package org.jetbrains.plugins.ruby.ruby.lang.psi.stubs;

import org.jetbrains.annotations.NotNull;

/**
 * The stub of a global variable declaration.
 */
public interface RGlobalVariableStub {
  @NotNull String getName();
}
