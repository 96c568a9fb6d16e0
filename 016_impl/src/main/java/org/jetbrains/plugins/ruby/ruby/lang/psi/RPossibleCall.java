package org.jetbrains.plugins.ruby.ruby.lang.psi;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.plugins.ruby.ruby.lang.psi.methodCall.RubyCallTypeBase;

/**
 * An element that may be a method call: its command (the method name), its arguments and the call type it was
 * recognised as (null when none).
 */
public interface RPossibleCall extends RPsiElement {
  @NotNull String getCommand();

  @NotNull List<RPsiElement> getArguments();

  @Nullable RubyCallTypeBase getCallType();
}
