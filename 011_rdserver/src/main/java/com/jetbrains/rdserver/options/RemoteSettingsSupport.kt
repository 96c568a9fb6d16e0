package com.jetbrains.rdserver.options

import com.intellij.openapi.options.Configurable
import com.intellij.openapi.options.UnnamedConfigurable
import com.intellij.openapi.options.ex.Settings
import com.intellij.openapi.project.Project
import com.jetbrains.codeWithMe.model.ConfigurableGroupInfo
import com.jetbrains.codeWithMe.model.ConfigurableInfo
import com.jetbrains.codeWithMe.model.RemoteSettingsSession
import com.jetbrains.rd.util.lifetime.Lifetime
import kotlinx.coroutines.CoroutineScope
import javax.swing.JComponent

// What the remote settings dialog rests on. Its only user, BackendRemoteSettingsHost, stops at its hidden string
// table, so only what compiling needs is present.

/** The settings pages of a project (or of the application) offered to a client. */
internal class BackendConfigurablesStorage(private val project: Project?) {
  val configurablesInfos: List<ConfigurableInfo> = emptyList()
  val groupInfos: List<ConfigurableGroupInfo> = emptyList()

  /** The page ids in the order of the settings tree. */
  fun getIdsListWithDslHierarchy(): List<String> = configurablesInfos.map { it.id }

  fun getConfigurable(id: String): Configurable? = null
}

/** The settings window of one client session, as data-context value for its pages. */
internal class MySettings(
  val session: RemoteSettingsSession,
  val host: BackendRemoteSettingsHost,
  val changedConfigurables: MutableSet<UnnamedConfigurable>,
  val groups: List<() -> List<String>>,
) : Settings()

/** Highlights on a page what the client searched for. */
internal class BackendSpotlightsManager(
  private val project: Project?,
  private val groups: List<() -> List<String>>,
  private val session: RemoteSettingsSession,
  private val lifetime: Lifetime,
  private val scope: CoroutineScope,
) {
  fun installSpotlightPainter(component: JComponent, configurable: Configurable, lifetime: Lifetime) {
  }
}

/** The page as provider of a component above its content, if it is one. */
internal fun Configurable.asTopComponentProvider(): Configurable.TopComponentProvider? = this as? Configurable.TopComponentProvider
