package com.intellij.docker.remote.ruby

import com.intellij.docker.agent.settings.DockerVolumeBindingImpl
import com.intellij.docker.remote.DockerContainerSettings
import com.intellij.docker.remote.DockerCredentialsType
import com.intellij.docker.remote.compose.DockerComposeCredentialsType
import com.intellij.execution.process.ProcessEvent
import com.intellij.execution.process.ProcessListener
import com.intellij.openapi.application.Application
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.module.Module
import com.intellij.openapi.projectRoots.Sdk
import com.intellij.openapi.projectRoots.impl.ProjectJdkImpl
import com.intellij.openapi.project.impl.ProjectImpl
import com.intellij.openapi.util.Key
import com.intellij.remote.CredentialsType
import com.intellij.remote.PathMappingProvider
import com.intellij.remote.RemoteProcess
import com.intellij.remote.RemoteSdkAdditionalData
import com.intellij.remote.ext.CredentialsLanguageContribution
import org.jetbrains.plugins.ruby.remote.RubyCredentialsContribution
import org.jetbrains.plugins.ruby.remote.RubyRemoteSdkAdditionalData
import org.jetbrains.plugins.ruby.ruby.debugger.RubyDebugMode
import org.jetbrains.plugins.ruby.ruby.debugger.impl.RubyDebugProcess
import org.jetbrains.plugins.ruby.ruby.run.configuration.debugger.RubyDebugHelperFactory
import org.jetbrains.plugins.ruby.ruby.run.configuration.debugger.RubyDebugIdeGemHelper
import org.jetbrains.plugins.ruby.ruby.run.configuration.debugger.RubyDebugIdeGemHelper.BackendDebugGemType
import org.jetbrains.plugins.ruby.ruby.sdk.LanguageLevel
import org.junit.jupiter.api.AfterEach
import org.junit.jupiter.api.Assertions.*
import org.junit.jupiter.api.BeforeEach
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import java.io.InputStream
import java.io.OutputStream
import java.nio.file.Path

class RubyDockerTest {
  @TempDir
  lateinit var dir: Path
  private lateinit var app: Application
  private val docker = DockerCredentialsType.getInstance()
  private val ssh = object : CredentialsType<Any>("SSH") {}
  private val gemEnv = """
    RubyGems Environment:
      - RUBYGEMS VERSION: 3.4.10
      - GEM PATHS:
         - /usr/local/bundle
         - /root/.gem/ruby/3.2.0
      - GEM CONFIGURATION:
         - :update_sources => true
  """.trimIndent()

  @BeforeEach
  fun start() {
    app = Application(javaClass.classLoader)
    ApplicationManager.setApplication(app)
  }

  @AfterEach
  fun clear() {
    System.clearProperty("ruby.docker.proprietary.debase")
  }

  private fun sdk(type: CredentialsType<*>, level: LanguageLevel = LanguageLevel.RUBY32, bundle: String? = null) =
    ProjectJdkImpl("ruby", RubyRemoteSdkAdditionalData(type, level, gemEnv, bundle))

  private inline fun <reified T> registered(point: String): T =
    app.getExtensionDeclarations(point).map { app.getExtensionInstance(it) }.filterIsInstance<T>().single()

  @Test
  fun `credentials contribution is Docker's and its own Ruby contribution`() {
    val contribution = registered<CredentialsLanguageContribution<*>>("com.intellij.remote.credentialsLanguageContribution")
    assertSame(docker, contribution.type)
    assertEquals(RubyCredentialsContribution::class.java, contribution.languageContributionClass)
    assertSame(contribution, contribution.languageContribution)
  }

  @Test
  fun `gem environment gets the bundle exec gem paths after the plain ones`() {
    val configurator = object : RubyDockerBaseSdkConfigurator() {
      fun environment(sdk: Sdk) = getEnvironment(sdk)
    }
    val bundle = "  - GEM PATHS:\n     - /app/vendor/bundle\n     - /usr/local/bundle\n"
    assertEquals(listOf("/usr/local/bundle", "/root/.gem/ruby/3.2.0", "/app/vendor/bundle"),
                 configurator.environment(sdk(docker, bundle = bundle)).gemPaths)
    assertEquals(listOf("/usr/local/bundle", "/root/.gem/ruby/3.2.0"), configurator.environment(sdk(docker)).gemPaths)
    assertFalse(configurator.supportsGenericCoverageRunning())
  }

  @Test
  fun `console handler passes console text to its listeners and debug text to the last debug controller`() {
    val process = object : RemoteProcess() {
      override fun getOutputStream(): OutputStream = OutputStream.nullOutputStream()
      override fun getInputStream(): InputStream = InputStream.nullInputStream()
      override fun getErrorStream(): InputStream = InputStream.nullInputStream()
      override fun waitFor() = 0
      override fun exitValue() = 0
      override fun destroy() {}
    }
    val handler = RubyDockerConsoleProcessHandler(process, "irb")
    val seen = mutableListOf<String>()
    fun controller(name: String) = object : RubyDebugProcess.DebugSessionController() {
      override fun onTextAvailable(event: ProcessEvent, outputType: Key<*>) { seen += name + event.text }
    }
    handler.addProcessListener(object : ProcessListener {
      override fun onTextAvailable(event: ProcessEvent, outputType: Key<*>) { seen += "console:" + event.text }
    })
    val stdout = Key.create<Any>("stdout")
    handler.coloredTextAvailable("irb> ", stdout)
    handler.notifyDebugSession("dropped", stdout)
    handler.addProcessListener(controller("first:"))
    handler.addProcessListener(controller("second:"))
    handler.notifyDebugSession("<breakpoint/>", stdout)
    assertEquals(listOf("console:irb> ", "second:<breakpoint/>"), seen)
  }

  @Test
  fun `debug helper factory answers Docker and compose SDKs with the debugger gem they use`() {
    val factory = registered<RubyDebugHelperFactory>("org.jetbrains.plugins.ruby.debugHelperFactory")
    val module = object : Module {
      override fun getName() = "app"
    }
    fun gem(sdk: Sdk) = (factory.getDebugGemHelper(module, sdk, RubyDebugMode.START) as RubyDebugIdeGemHelper).state!!.gemType

    assertNull(factory.getDebugGemHelper(module, sdk(ssh), RubyDebugMode.START))
    assertNull((factory.getDebugGemHelper(null, sdk(docker), RubyDebugMode.START) as RubyDebugIdeGemHelper).state)
    assertEquals(BackendDebugGemType.DEBASE_JB, gem(sdk(docker, LanguageLevel.RUBY27)))
    assertEquals(BackendDebugGemType.DEBASE_JB_30, gem(sdk(DockerComposeCredentialsType.getInstance())))
    System.setProperty("ruby.docker.proprietary.debase", "false")
    assertEquals(BackendDebugGemType.RUBY_DEBUG_IDE, gem(sdk(docker)))
  }

  @Test
  fun `path mappings of Docker SDKs come from the project's volume bindings`() {
    val project = ProjectImpl(dir)
    DockerContainerSettings.defaultSettings(project).volumeBindings =
      listOf(DockerVolumeBindingImpl("/home/me/app", "/app"), DockerVolumeBindingImpl("/home/me/gems", "/usr/local/bundle"))
    fun data(type: CredentialsType<*>) = sdk(type).sdkAdditionalData as RemoteSdkAdditionalData

    assertTrue(PathMappingProvider.getSuitableMappingProviders(data(ssh)).isEmpty())
    val mappings = PathMappingProvider.getSuitableMappingProviders(data(docker)).single().getPathMappingSettings(project, data(docker))
    assertEquals(listOf("/home/me/app=/app", "/home/me/gems=/usr/local/bundle"), mappings.pathMappings.map { it.toString() })
  }
}
