package org.jetbrains.plugins.ruby.rails.codeInsight.callTypes;

import org.jetbrains.plugins.ruby.ruby.lang.psi.methodCall.RubyCallTypeBase;

/**
 * The call type of an attribute (column) declaration of an ActiveRecord table, such as t.string "email".
 */
public final class RailsActiveRecordAttributeCallType extends RubyCallTypeBase {
}
