package org.jetbrains.plugins.ruby.ruby.lang.psi.stubs;

import org.jetbrains.annotations.NotNull;

/**
 * The stub of an alias (alias new_name old_name).
 */
public interface RAliasStub {
  @NotNull String getNewName();
}
