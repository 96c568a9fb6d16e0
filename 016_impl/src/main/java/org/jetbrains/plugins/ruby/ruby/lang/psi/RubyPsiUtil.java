package org.jetbrains.plugins.ruby.ruby.lang.psi;

import com.intellij.psi.PsiElement;

import java.util.function.Predicate;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.plugins.ruby.ruby.lang.psi.methodCall.RubyCallTypeBase;

public final class RubyPsiUtil {
  /** Whether the element is a call of the given command. */
  public static boolean isCallWithCommand(@Nullable PsiElement element, @NotNull String command) {
    return element instanceof RPossibleCall call && command.equals(call.getCommand());
  }

  /** Whether the element is a call whose call type meets the predicate. */
  public static boolean isCallOfType(@Nullable PsiElement element, @NotNull Predicate<? super RubyCallTypeBase> callTypePredicate) {
    return element instanceof RPossibleCall call && call.getCallType() != null && callTypePredicate.test(call.getCallType());
  }
}
