package org.jetbrains.plugins.ruby.ruby.lang.psi.methodCall

import com.intellij.psi.PsiElement
import com.intellij.psi.stubs.IndexSink
import com.intellij.psi.stubs.StubIndexKey
import com.intellij.psi.stubs.StubInputStream
import com.intellij.psi.stubs.StubOutputStream
import org.jetbrains.plugins.ruby.RubyPsi.Companion.named
import org.jetbrains.plugins.ruby.rails.fixtures.codeInsight.callTypes.RailsFixturesCallTypeIndexer
import org.jetbrains.plugins.ruby.ruby.codeInsight.references.SymbolResolveResult
import org.jetbrains.plugins.ruby.ruby.codeInsight.symbols.fqn.FQN
import org.jetbrains.plugins.ruby.ruby.codeInsight.symbols.structure.Symbol
import org.jetbrains.plugins.ruby.ruby.lang.psi.RPossibleCall
import org.jetbrains.plugins.ruby.ruby.lang.psi.controlStructures.classes.RClass
import org.jetbrains.plugins.ruby.ruby.lang.psi.stubs.calls.RPossibleCallStub
import org.junit.jupiter.api.Assertions.*
import org.junit.jupiter.api.Test
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream

class CallTypeStorageTest {
  private fun <T> roundTrip(operator: RubyCallTypeBase.StorageOperator<T>, storage: RubyCallTypeBase.Storage<T>): T {
    val bytes = ByteArrayOutputStream()
    StubOutputStream(bytes).use { operator.writeCallData(storage, it) }
    return operator.getCallData(operator.readCallData(StubInputStream(ByteArrayInputStream(bytes.toByteArray()))))
  }

  @Test
  fun `FQN lists and string lists are written and read back`() {
    val fqns = FQNCallTypeStorageOperator()
    val names = mutableListOf(FQN.of("Foo::Bar"), FQN.INVALID, FQN.of("Object"))
    val storage = fqns.createStorage(names)
    names.clear()
    val read = roundTrip(fqns, storage)
    assertEquals(listOf(FQN.of("Foo::Bar"), FQN.INVALID, FQN.of("Object")), read)
    assertSame(FQN.INVALID, read[1])

    val strings = ParamsAsStringsOperator()
    assertEquals(listOf("users", "", "posts"), roundTrip(strings, strings.createStorage(listOf("users", "", "posts"))))
  }

  @Test
  fun `fixtures indexer indexes every symbol argument but all`() {
    val keys = mutableListOf<Pair<String, Any?>>()
    val sink = object : IndexSink {
      override fun <Psi : PsiElement, K> occurrence(indexKey: StubIndexKey<K, Psi>, value: K) {
        keys += indexKey.name to value
      }
    }
    val stub = object : RPossibleCallStub<RPossibleCall> {}
    for (arg in listOf("users", "all", "posts")) RailsFixturesCallTypeIndexer().indexArgument(RubyEvalCallType(), stub, sink, arg)
    assertEquals(listOf("Ruby.symbol.name" to "users", "Ruby.symbol.name" to "posts"), keys)
  }

  @Test
  fun `symbol resolve results`() {
    val element = named(RClass::class, "Foo")
    assertNull(SymbolResolveResult.EMPTY_RESULT.element)
    assertFalse(SymbolResolveResult.EMPTY_RESULT.isValidResult)
    val result = SymbolResolveResult.create(Symbol { element })
    assertSame(element, result.element)
    assertTrue(result.isValidResult)
  }
}
