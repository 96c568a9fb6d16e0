package org.jetbrains.plugins.ruby.ruby.codeInsight.resolve.scope;

/**
 * A class or module: a namespace of Ruby names.
 */
public interface RNamespace extends RElementWithFQN {
}
