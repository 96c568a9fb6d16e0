package org.jetbrains.plugins.ruby.remote;

/**
 * What Ruby adds to a kind of remote connection; a credentials language contribution is looked up by this class.
 */
public interface RubyCredentialsContribution {
}
