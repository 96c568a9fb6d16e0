package org.jetbrains.plugins.ruby.ruby.lang.psi.stubs.calls;

import org.jetbrains.plugins.ruby.ruby.lang.psi.RPossibleCall;

/**
 * The stub of a possible call.
 */
public interface RPossibleCallStub<T extends RPossibleCall> {
}
