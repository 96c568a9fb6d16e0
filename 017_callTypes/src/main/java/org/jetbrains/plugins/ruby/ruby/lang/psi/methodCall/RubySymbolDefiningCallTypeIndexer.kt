package org.jetbrains.plugins.ruby.ruby.lang.psi.methodCall

import com.intellij.psi.stubs.IndexSink
import org.jetbrains.plugins.ruby.ruby.lang.psi.indexes.RubySymbolNameIndex
import org.jetbrains.plugins.ruby.ruby.lang.psi.stubs.calls.RPossibleCallStub

/**
 * Indexes the arguments of a symbol-defining call as symbol names.
 */
open class RubySymbolDefiningCallTypeIndexer {
  open fun indexArgument(callType: RubyEvalCallType, stub: RPossibleCallStub<*>, sink: IndexSink, arg: String) {
    sink.occurrence(RubySymbolNameIndex.KEY, arg)
  }
}
