package org.jetbrains.plugins.ruby.ruby.lang.psi.methodCall;

/**
 * The call type of a call whose arguments are evaluated when it is indexed (such as symbols it defines).
 */
public class RubyEvalCallType extends RubyCallTypeBase {
}
