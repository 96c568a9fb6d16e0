package org.jetbrains.plugins.ruby.ruby.lang.psi.indexes

import com.intellij.openapi.application.Application
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.project.Project
import com.intellij.openapi.project.impl.ProjectImpl
import com.intellij.openapi.vfs.LocalFileSystem
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.psi.PsiElement
import com.intellij.psi.search.GlobalSearchScope
import com.intellij.psi.stubs.IndexSink
import com.intellij.psi.stubs.StubIndex
import com.intellij.psi.stubs.StubIndexKey
import com.intellij.util.indexing.FileBasedIndex
import org.jetbrains.plugins.ruby.RubyPsi.Companion.named
import org.jetbrains.plugins.ruby.RubyPsi.Companion.psi
import org.jetbrains.plugins.ruby.RubyPsi.Companion.rubyFile
import org.jetbrains.plugins.ruby.rdoc.DocumentationSymbol
import org.jetbrains.plugins.ruby.ruby.codeInsight.symbols.Type
import org.jetbrains.plugins.ruby.ruby.codeInsight.symbols.fqn.FQN
import org.jetbrains.plugins.ruby.ruby.lang.psi.controlStructures.blocks.RBodyStatement
import org.jetbrains.plugins.ruby.ruby.lang.psi.controlStructures.blocks.RCompoundStatement
import org.jetbrains.plugins.ruby.ruby.lang.psi.controlStructures.classes.RClass
import org.jetbrains.plugins.ruby.ruby.lang.psi.controlStructures.classes.RObjectClass
import org.jetbrains.plugins.ruby.ruby.lang.psi.controlStructures.methods.RMethod
import org.jetbrains.plugins.ruby.ruby.lang.psi.controlStructures.modules.RModule
import org.jetbrains.plugins.ruby.ruby.lang.psi.expressions.RAssignmentExpression
import org.jetbrains.plugins.ruby.ruby.lang.psi.holders.RDocumentationSymbolsHolder
import org.jetbrains.plugins.ruby.ruby.lang.psi.stubs.RAliasStub
import org.jetbrains.plugins.ruby.ruby.lang.psi.stubs.RConstantStub
import org.jetbrains.plugins.ruby.ruby.lang.psi.stubs.RGlobalVariableStub
import org.jetbrains.plugins.ruby.ruby.lang.psi.stubs.containers.RContainerStub
import org.jetbrains.plugins.ruby.ruby.lang.psi.variables.RConstant
import org.junit.jupiter.api.Assertions.*
import org.junit.jupiter.api.BeforeEach
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.nio.file.Files
import java.nio.file.Path

class RubyIndexesTest {
  @TempDir
  lateinit var dir: Path
  private lateinit var project: Project

  @BeforeEach
  fun start() {
    ApplicationManager.setApplication(Application(javaClass.classLoader))
    project = ProjectImpl(dir)
  }

  private fun file(name: String): VirtualFile = LocalFileSystem.getInstance().findFileByNioFile(Files.createFile(dir.resolve(name)))!!

  private val keys = mutableListOf<Pair<String, Any?>>()
  private val sink = object : IndexSink {
    override fun <Psi : PsiElement, K> occurrence(indexKey: StubIndexKey<K, Psi>, value: K) {
      keys += indexKey.name to value
    }
  }

  /**
   * module Foo; class Bar; end; class << self; end; BAZ = 1; end
   * class Top; Foo::Bar; def m; class InMethod; end; end; end
   * class Object::Top; end
   */
  private fun sample(file: VirtualFile) = rubyFile(project, file, psi(RCompoundStatement::class,
    named(RModule::class, "Foo", psi(RBodyStatement::class,
      named(RClass::class, "Foo::Bar"),
      named(RObjectClass::class, "<invalid>"),
      psi(RAssignmentExpression::class, named(RConstant::class, "Foo::BAZ", more = mapOf("isDeclaration" to true))))),
    named(RClass::class, "Top",
      named(RConstant::class, "Foo::Bar", more = mapOf("isDeclaration" to false)),
      psi(RBodyStatement::class, psi(RMethod::class, named(RClass::class, "Top::InMethod")))),
    named(RClass::class, "Object::Top")))

  @Test
  fun `file-based indexes map a Ruby file's classes, modules and constants to their keys`() {
    val sampleFile = file("sample.rb")
    FileBasedIndex.getInstance().indexFile(sample(sampleFile))
    FileBasedIndex.getInstance().indexFile(rubyFile(project, file("other.rb"), named(RClass::class, "Other")))
    val all = GlobalSearchScope.allScope(project)

    fun children(fqn: String, scope: GlobalSearchScope = all) =
      mutableListOf<Pair<String, Type>>().also { r -> RubyClassModuleHierarchyIndex.processChildren(scope, fqn) { n, t -> r.add(n to t) } }.toSet()
    // top level is filed under Object; a class in a method and class << self are not children
    assertEquals(setOf("Foo" to Type.MODULE, "Top" to Type.CLASS, "Other" to Type.CLASS), children(""))
    assertEquals(setOf("Foo" to Type.MODULE, "Top" to Type.CLASS), children("Object", GlobalSearchScope.of { it == sampleFile }))
    assertEquals(setOf("Bar" to Type.CLASS), children("Foo"))

    // declarations: normalized full paths, declaring constants only, classes inside methods too
    fun declared(type: RubyDeclarationFqnIndex.Type) = RubyDeclarationFqnIndex.getAllValues(project, all, type)
    assertEquals(listOf("Foo::Bar", "Top::InMethod", "Top", "Other").map(FQN::of).toSet(), declared(RubyDeclarationFqnIndex.Type.CLASS))
    assertEquals(setOf(FQN.of("Foo::BAZ")), declared(RubyDeclarationFqnIndex.Type.CONSTANT))
    assertEquals(setOf(FQN.of("Foo")), declared(RubyDeclarationFqnIndex.Type.MODULE))
  }

  @Test
  fun `key writers add the Object-prefixed keys and skip invalid names`() {
    RubyResolutionIndex.sink(FQN.of("Foo::Bar"), sink)
    RubyResolutionIndex.sink(FQN.of("Object::X"), sink, false)
    RubyResolutionIndex.sink(FQN.INVALID, sink)
    RubyIncludedExtendedFQNIndex.sink(FQN.INVALID, sink)
    RubyIncludedExtendedFQNIndex.sink(FQN.of("Object::H"), sink)
    assertEquals(listOf("Ruby.resolution.fqn" to "Foo::Bar", "Ruby.completion.fqn" to "Foo",
                        "Ruby.resolution.fqn" to "Object::Foo::Bar", "Ruby.completion.fqn" to "Object::Foo",
                        "Ruby.resolution.fqn" to "Object::X", "Ruby.included.extended.qualified" to "Object::H"), keys)
    keys.clear()
    // the inheritance index keeps INVALID under both forms
    RubyInheritanceResolutionIndex.sink(FQN.INVALID, sink)
    RubyInheritanceResolutionIndex.ForSuperClasses.sink(FQN.of("Base"), sink)
    RubyConstantDeclarationFqnIndex.sink(RConstantStub { FQN.INVALID }, sink)
    RubyConstantDeclarationFqnIndex.sink(RConstantStub { FQN.of("A::B") }, sink)
    RubyGlobalVariableDeclarationNameIndex.sink(RAliasStub { " " }, sink)
    RubyGlobalVariableDeclarationNameIndex.sink(RGlobalVariableStub { "\$stdout" }, sink)
    RubyResolutionIndex.sinkDocumentation(object : RContainerStub<RClass> {
      override fun getFQNWithNesting() = FQN.of("Foo")
      override fun getDocumentationSymbols() = mapOf<String, DocumentationSymbol<*>>("x" to object : DocumentationSymbol<Int> {})
    }, sink)
    assertEquals(listOf("Ruby.include.extend.qualified" to "Object", "Ruby.include.extend.qualified" to "",
                        "Ruby.superclasses.qualified" to "Object::Base", "Ruby.superclasses.qualified" to "Base",
                        "ruby.constantDeclaration.fqn" to "A::B", "ruby.globalVariableDeclaration.name" to "\$stdout",
                        "Ruby.documentation.fqn" to "Foo", "Ruby.documentation.fqn" to "Foo::x"), keys)
  }

  @Test
  fun `registered stub indexes answer queries by key, FQN and scope`() {
    val fileA = file("a.rb")
    val foo = named(RModule::class, "Foo")
    val bar = named(RClass::class, "Bar")
    rubyFile(project, fileA, foo)
    rubyFile(project, file("b.rb"), bar)
    val stubIndex = StubIndex.getInstance()
    RubyResolutionIndex.sink(FQN.of("Foo"), stubIndex.sinkFor(foo))
    RubyResolutionIndex.sink(FQN.of("Bar"), stubIndex.sinkFor(bar))
    RubyIncludedExtendedFQNIndex.sink(FQN.Builder.concat(FQN.Builder.forceConcat(FQN.of("Foo"), RubyIncludedExtendedFQNIndex.DELEGATE_HOOK_FQN),
                                                         RubyIncludedExtendedFQNIndex.INCLUDED), stubIndex.sinkFor(foo))
    val all = GlobalSearchScope.allScope(project)
    val onlyA = GlobalSearchScope.of { it == fileA }

    val resolution = RubyResolutionIndex.getInstance()
    assertEquals(setOf("Foo", "Object::Foo"), resolution.getAllKeysWithElements(project, onlyA))
    assertTrue(resolution.containsElements(project, all, FQN.of("Object::Bar")))
    assertNull(resolution.findElement(project, onlyA, "Bar"))
    assertNull(resolution.findElement(project, all, "Bar") { it is RModule })
    assertSame(bar, resolution.findElement(project, all, FQN.of("Bar")))
    assertEquals(4, resolution.getAllElements(project, all).size)
    assertEquals(listOf(foo, bar), RubyResolutionIndex.ForCompletion.getInstance().getElements(project, all, ""))

    val hooks = RubyIncludedExtendedFQNIndex.getInstance()
    assertEquals(listOf(foo), hooks.getOnIncludedElements(project, all, FQN.of("Object::Foo")))
    assertTrue(hooks.getOnExtendedElements(project, all, FQN.of("Foo")).isEmpty())

    val symbol = object : DocumentationSymbol<String> {}
    val holder = psi(RDocumentationSymbolsHolder::class, answers = mapOf("getDocumentationSymbols" to mapOf("x" to symbol)))
    RubyResolutionIndex.sinkDocumentation(object : RContainerStub<RClass> {
      override fun getFQNWithNesting() = FQN.of("Foo")
      override fun getDocumentationSymbols() = mapOf<String, DocumentationSymbol<*>>("x" to symbol)
    }, stubIndex.sinkFor(holder))
    val found = RubyResolutionIndex.findDocumentationSymbol(project, all, FQN.of("Foo::x")).single()
    assertSame(symbol, found.first)
    assertSame(holder, found.second)
  }
}
