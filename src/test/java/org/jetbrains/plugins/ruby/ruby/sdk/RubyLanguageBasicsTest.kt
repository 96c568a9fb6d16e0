package org.jetbrains.plugins.ruby.ruby.sdk

import com.intellij.docker.remote.DockerCredentialsType
import com.intellij.openapi.application.Application
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.application.ReadAction
import com.intellij.openapi.projectRoots.SdkAdditionalData
import com.intellij.openapi.projectRoots.impl.ProjectJdkImpl
import org.jetbrains.plugins.ruby.RubyVMOptions
import org.jetbrains.plugins.ruby.remote.RubyRemoteSdkAdditionalData
import org.jetbrains.plugins.ruby.ruby.lang.psi.controlStructures.methods.Visibility
import org.jetbrains.plugins.ruby.ruby.presentation.RPresentationConstants
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.*
import org.junit.jupiter.api.Test
import javax.swing.SwingUtilities

class RubyLanguageBasicsTest {
  private val properties = listOf("forced.ruby.language.level", "ruby.gem.scanner", "rubymine.requires.with.substitution",
                                  RubyVMOptions.RUBY_DEBUGGER_INT_HANDLER_DISABLED, "force.jruby.jit")

  @AfterEach
  fun clear() {
    properties.forEach(System::clearProperty)
  }

  @Test
  fun `language levels compare by code and read back only their own string form`() {
    assertEquals(LanguageLevel.RUBY27, LanguageLevel.fromString(LanguageLevel.RUBY27.toString()))
    assertEquals("ruby31", LanguageLevel.RUBY31.toString())
    assertEquals(LanguageLevel.RUBY34, LanguageLevel.fromString("2.7"))
    assertTrue(LanguageLevel.RUBY30.isGreaterThan(LanguageLevel.RUBY27))
    assertTrue(LanguageLevel.RUBY18.isGreaterThan(null))
    assertFalse(LanguageLevel.RUBY18.isLessThan(null))
  }

  @Test
  fun `VM options read the forced level and switches from system properties`() {
    val options = RubyVMOptions.getInstance()
    options.forceLanguageLevel(LanguageLevel.RUBY27)
    assertEquals(LanguageLevel.RUBY27, options.forcedLanguageLevel)
    assertTrue(options.isLanguageLevelEnabled(LanguageLevel.RUBY27))
    assertFalse(options.isLanguageLevelEnabled(LanguageLevel.latest()))
    assertFalse(options.isRuby18Enabled(LanguageLevel.RUBY18))
    options.forceLanguageLevel(LanguageLevel.latest())
    assertNull(options.forcedLanguageLevel)
    assertTrue(options.isLanguageLevelEnabled(LanguageLevel.latest()))
    assertTrue(options.isRuby18Enabled(LanguageLevel.RUBY18))

    assertFalse(RubyVMOptions.disableGemsScanner())
    System.setProperty("ruby.gem.scanner", "DISABLED")
    assertTrue(RubyVMOptions.disableGemsScanner())
    assertFalse(RubyVMOptions.evaluateAllRequires())
    System.setProperty("rubymine.requires.with.substitution", "FULL")
    assertTrue(RubyVMOptions.evaluateAllRequires())
    assertTrue(RubyVMOptions.isDisableDebuggerIntHandler())
    System.setProperty(RubyVMOptions.RUBY_DEBUGGER_INT_HANDLER_DISABLED, "False")
    assertFalse(RubyVMOptions.isDisableDebuggerIntHandler())
    System.setProperty("force.jruby.jit", "TRUE")
    assertFalse(RubyVMOptions.shouldForceJIT())
  }

  @Test
  fun `visibility order and presentation flags`() {
    assertTrue(Visibility.PRIVATE.accepts(Visibility.PUBLIC))
    assertFalse(Visibility.PUBLIC.accepts(Visibility.PROTECTED))
    assertEquals(listOf(Visibility.PROTECTED, Visibility.PROTECTED, Visibility.PUBLIC), Visibility.values().map { it.lower() })
    val flags = RPresentationConstants.SHOW_NAME or RPresentationConstants.SHOW_PARAMETERS
    assertNotEquals(0, flags and RPresentationConstants.SHOW_PARAMETERS)
    assertEquals(0, flags and (RPresentationConstants.SHOW_FULL_NAME or RPresentationConstants.SHOW_CONTAINING_CLASS))
  }

  @Test
  fun `SDK data helpers tell empty data and modify commits only outside a read action`() {
    ApplicationManager.setApplication(Application(javaClass.classLoader))
    val data = RubyRemoteSdkAdditionalData(DockerCredentialsType.getInstance(), LanguageLevel.RUBY27, "", null)
    val sdk = ProjectJdkImpl("ruby", data)
    assertTrue(RubySdkAdditionalDataBase.isEmpty(null as SdkAdditionalData?))
    assertTrue(RubySdkAdditionalDataBase.isEmpty(RubySdkAdditionalDataBase.emtpy))
    assertFalse(RubySdkAdditionalDataBase.isEmpty(sdk))
    assertSame(data, RubySdkAdditionalDataBase.from(sdk))

    fun setLevel(level: LanguageLevel) = RubySdkAdditionalDataBase.modify<RubySdkAdditionalDataBase, RuntimeException>(sdk) { it.languageLevel = level }
    setLevel(LanguageLevel.RUBY31)
    assertEquals(LanguageLevel.RUBY31, data.languageLevel)
    assertEquals(1, sdk.modificationCount)
    ReadAction.compute<Unit, RuntimeException> { setLevel(LanguageLevel.RUBY32) }
    assertEquals(LanguageLevel.RUBY32, data.languageLevel)
    assertEquals(1, sdk.modificationCount)
    SwingUtilities.invokeAndWait { setLevel(LanguageLevel.RUBY33) }
    assertEquals(2, sdk.modificationCount)
  }
}
