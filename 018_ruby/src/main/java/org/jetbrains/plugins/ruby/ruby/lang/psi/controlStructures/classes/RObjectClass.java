package org.jetbrains.plugins.ruby.ruby.lang.psi.controlStructures.classes;

/**
 * The singleton class of an object, class << obj. It has no name of its own: its FQN is INVALID.
 */
public interface RObjectClass extends RClass {
}
