/*
 * Publishes a remote settings session into the protocol model for one client app session and
 * optional project, then serves each configurable the client opens as a Swing component
 * transferred to that client, applying or discarding edits when the client asks. bind() starts
 * everything: it runs one refresh on the EDT and then listens for plugin load and unload to
 * schedule more refreshes. A refresh replaces the published session only when none exists or the
 * client reports the old one can be disposed; otherwise it marks the old one for disposal and
 * waits. Components created for configurables are cached in an identity map that the per-session
 * apply and cancel handlers dispose. Log text and bundle message keys come from companion string
 * tables that are decoded on first use and cached by slot.
 */
package com.jetbrains.rdserver.options

import com.intellij.codeWithMe.ClientId
import com.intellij.codeWithMe.ClientId.Companion.withExplicitClientId
import com.intellij.ide.DataManager
import com.intellij.ide.plugins.DynamicPluginListener
import com.intellij.ide.plugins.IdeaPluginDescriptor
import com.intellij.openapi.application.ApplicationManager
import com.intellij.openapi.application.EDT
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.options.Configurable
import com.intellij.openapi.options.ConfigurationException
import com.intellij.openapi.options.UnnamedConfigurable
import com.intellij.openapi.options.ex.ConfigurableCardPanel
import com.intellij.openapi.options.ex.Settings
import com.intellij.openapi.options.newEditor.SettingsTreeView
import com.intellij.openapi.project.Project
import com.intellij.openapi.rd.createNestedDisposable
import com.intellij.openapi.ui.Messages
import com.intellij.openapi.util.Key
import com.intellij.openapi.util.text.HtmlBuilder
import com.intellij.openapi.util.text.HtmlChunk
import com.jetbrains.codeWithMe.model.BeControlConfigurableComponentContent
import com.jetbrains.codeWithMe.model.ConfigurableComponent
import com.jetbrains.codeWithMe.model.ConfigurableModel
import com.jetbrains.codeWithMe.model.EmptyConfigurableComponentContent
import com.jetbrains.codeWithMe.model.MethodLookup
import com.jetbrains.codeWithMe.model.RemoteSettingsModel
import com.jetbrains.codeWithMe.model.RemoteSettingsSession
import com.jetbrains.codeWithMe.model.RemoteSettingsSessionKey
import com.jetbrains.codeWithMe.model.TopComponentControllerModel
import com.jetbrains.codeWithMe.model.TopComponentModel
import com.jetbrains.codeWithMe.model.remoteSettingsModel
import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.platform.rdProjectId
import com.jetbrains.rd.ui.bedsl.dsl.label
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.viewNotNull
import com.jetbrains.rdserver.SplitBackendBundle
import com.jetbrains.rdserver.core.protocol
import com.jetbrains.rdserver.lux.util.createDirectTransferComponent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.awt.Component
import java.lang.reflect.InvocationTargetException
import java.util.IdentityHashMap
import java.util.concurrent.atomic.AtomicBoolean
import javax.swing.JComponent
import javax.swing.JDialog
import javax.swing.JPanel
import javax.swing.SwingUtilities

/**
 * The lifetime bounds the coroutines, subscriptions and data provider this host creates, and the
 * project, when present, scopes both the session key and the configurables that are collected.
 */
internal class BackendRemoteSettingsHost(
  private val lifetime: Lifetime,
  private val project: Project?,
  @JvmField val session: ClientAppSession,
) {

  companion object {
    private val STRING_MASK = intArrayOf(16, 46, 107, 44, 93, 33, 20)

    private val STRING_SHIFTS = intArrayOf(
      20, 148, 46, 238, 3, 53, 201, 186, 123, 175, 213, 76, 156, 161, 144, 234,
      179, 113, 246, 210, 191, 160, 84, 195, 125, 185, 98, 11, 100, 115, 167, 171,
      44, 114, 63, 41, 49, 112, 151, 94, 200, 226, 9, 223, 228, 220, 77, 159,
      39, 47, 34, 129, 109, 6, 255, 126, 170, 227, 38, 91, 26, 209, 212, 147,
      143, 32, 16, 184, 60, 130, 64, 107, 230, 229, 62, 81, 245, 104, 110, 134,
      205, 56, 55, 108, 254, 61, 45, 122, 247, 141, 158, 66, 54, 78, 103, 2,
      207, 176, 50, 166, 31, 65, 101, 52, 68, 21, 111, 138, 87, 82, 169, 0,
      235, 79, 118, 142, 194, 75, 149, 43, 24, 196, 206, 236, 221, 1, 36, 239,
      136, 154, 224, 69, 105, 30, 253, 222, 165, 190, 28, 173, 93, 178, 251, 225,
      117, 204, 23, 217, 90, 192, 48, 133, 58, 96, 244, 180, 177, 7, 164, 83,
      33, 162, 74, 4, 183, 252, 188, 70, 145, 121, 157, 219, 187, 88, 35, 10,
      248, 127, 80, 232, 97, 124, 197, 243, 193, 152, 102, 237, 214, 106, 59, 13,
      25, 153, 198, 132, 15, 89, 211, 203, 150, 51, 8, 71, 116, 174, 163, 216,
      168, 135, 218, 131, 95, 137, 199, 86, 85, 181, 40, 27, 22, 240, 182, 57,
      250, 17, 99, 249, 73, 120, 140, 72, 172, 208, 242, 42, 241, 29, 215, 128,
      19, 146, 202, 92, 37, 12, 139, 14, 5, 231, 189, 67, 18, 119, 155, 233,
    )

    private val SESSION_STRING_MASK = intArrayOf(110, 74, 46, 28, 114, 58, 15)

    private val SESSION_STRING_SHIFTS = intArrayOf(
      121, 155, 143, 34, 175, 205, 106, 124, 27, 103, 180, 57, 120, 66, 116, 2,
      140, 234, 153, 73, 37, 45, 113, 173, 149, 47, 216, 159, 219, 154, 6, 15,
      18, 136, 181, 24, 135, 213, 215, 54, 198, 109, 40, 162, 163, 68, 235, 3,
      4, 61, 170, 21, 76, 16, 55, 172, 48, 206, 171, 20, 101, 118, 82, 165,
      223, 251, 22, 13, 32, 72, 151, 88, 28, 236, 41, 152, 12, 174, 131, 137,
      218, 11, 191, 156, 95, 84, 187, 233, 77, 207, 74, 38, 134, 224, 185, 217,
      91, 241, 112, 42, 227, 5, 62, 98, 67, 182, 158, 33, 117, 49, 238, 254,
      125, 147, 52, 78, 230, 186, 157, 214, 119, 0, 100, 86, 17, 249, 252, 237,
      138, 243, 195, 50, 90, 132, 220, 56, 46, 142, 169, 179, 253, 115, 139, 222,
      242, 93, 60, 196, 203, 128, 9, 148, 209, 122, 197, 239, 129, 212, 99, 246,
      81, 25, 133, 208, 245, 130, 226, 247, 127, 102, 104, 29, 108, 19, 188, 211,
      85, 80, 166, 126, 164, 167, 210, 168, 31, 94, 97, 107, 178, 10, 232, 141,
      7, 64, 14, 228, 105, 145, 199, 44, 240, 26, 231, 39, 70, 30, 59, 1,
      192, 8, 225, 92, 244, 71, 110, 193, 190, 229, 65, 146, 248, 150, 23, 123,
      111, 89, 221, 75, 202, 58, 79, 51, 177, 144, 189, 96, 83, 255, 250, 114,
      43, 201, 36, 53, 176, 35, 204, 184, 160, 161, 194, 69, 183, 200, 87, 63,
    )

    /**
     * The second unpack starts at the count returned by the first, so both packed tables fill
     * consecutive slots of the same 30-entry array.
     */
    private val ENCRYPTED_STRINGS: Array<String?> = arrayOfNulls<String>(30).also {
      val count = unpackStrings(it, 0, "", 8, 101, STRING_MASK)
      unpackStrings(it, count, "", 11, 32, STRING_MASK)
    }
    /**
     * Has the same size as the encrypted table, so one slot index addresses an entry in both
     * arrays.
     */
    private val DECRYPTED_STRINGS = arrayOfNulls<String>(30)

    private val ENCRYPTED_SESSION_STRINGS: Array<String?> = arrayOfNulls<String>(2).also {
      unpackStrings(it, 0, "", 29, 38, SESSION_STRING_MASK)
    }
    /**
     * Cache for the two session strings, addressed by the same slot as the encrypted entries.
     */
    private val DECRYPTED_SESSION_STRINGS = arrayOfNulls<String>(2)

    /**
     * Put on the root pane of a dialog that already contains a served configurable component,
     * which lets other code recognise that window.
     */
    val SETTINGS_HOST_WINDOW_KEY : Key<Boolean> = Key.create(decryptString(1478600670 + 7957, 1478600670 + 8795, 140004527546241L.toInt()))

    private val LOG = logger<BackendRemoteSettingsHost>()

    // Splits a packed table into segments; each segment after the first is prefixed by its length.
    private fun unpackStrings(target: Array<String?>, start: Int, packed: String, firstLength: Int, xorBase: Int, mask: IntArray): Int {
      // Returns the next free index in target, so a second call can continue where this one
      // stopped.
      var count = start
      var segmentLength = firstLength
      var pos = 0
      while (true) {
        val chars = packed.substring(pos, pos + segmentLength).toCharArray()
        for (j in chars.indices) {
          // The mask has seven entries, so j % 7 cycles through them; character 9, for example, is
          // XORed with xorBase xor mask[2].
          chars[j] = (chars[j].code xor (xorBase xor mask[j % 7])).toChar()
        }
        target[count++] = String(chars).intern()
        pos += segmentLength
        if (pos >= packed.length) {
          return count
        }
        // The character after a segment gives the length of the next segment and is not copied
        // into any string.
        segmentLength = packed[pos].code
        pos++
      }
    }

    private fun decryptString(index: Int, seed: Int, key: Int): String =
      decode(ENCRYPTED_STRINGS, DECRYPTED_STRINGS, STRING_SHIFTS, 0x5969, index, seed, key)

    private fun decryptSessionString(index: Int, seed: Int, key: Int): String =
      decode(ENCRYPTED_SESSION_STRINGS, DECRYPTED_SESSION_STRINGS, SESSION_STRING_SHIFTS, 0x3bdd, index, seed, key)

    private fun decode(
      encrypted: Array<String?>,
      decrypted: Array<String?>,
      shifts: IntArray,
      salt: Int,
      index: Int,
      seed: Int,
      key: Int,
    ): String {
      // Index, key and salt are folded into a 16-bit slot that addresses both the encrypted and
      // the decrypted arrays, so it must fall inside their bounds.
      val slot = (index xor key xor salt) and 0xffff
      // A string that was already decoded is returned from the cache without doing the work again.
      decrypted[slot]?.let { return it }
      val chars = encrypted[slot]!!.toCharArray()
      // Masking the first character with 0xff keeps the lookup inside the 256-entry shift table.
      val shift = shifts[chars[0].code and 0xff]
      val mixed = seed xor key
      // The even-position key is the low byte of seed xor key, less the shift, wrapped into
      // 0..255; a low byte of 10 with a shift of 30 gives -20, and then 236.
      var even = (mixed and 0xff) - shift
      if (even < 0) {
        even += 256
      }
      // The odd-position key is taken the same way from the second byte of seed xor key.
      var odd = ((mixed and 0xffff) ushr 8) - shift
      if (odd < 0) {
        odd += 256
      }
      // Even and odd positions use separate keys, and each key advances after every character of
      // its parity.
      for (j in chars.indices) {
        if (j % 2 == 0) {
          chars[j] = (chars[j].code xor even).toChar()
          // The key is rotated right by three bits within one byte and then XORed with the decoded
          // character, so every character depends on the earlier ones of the same parity; a key of
          // 1 rotates to 32.
          even = (((even ushr 3) or (even shl 5)) xor chars[j].code) and 0xff
        }
        else {
          chars[j] = (chars[j].code xor odd).toChar()
          odd = (((odd ushr 3) or (odd shl 5)) xor chars[j].code) and 0xff
        }
      }
      val result = String(chars).intern()
      // The interned result is cached, so later calls with the same slot return the same instance.
      decrypted[slot] = result
      return result
    }
  }

  /**
   * Identifies this host's entry in the model's session map; the project id is null when the host
   * has no project.
   */
  @JvmField val key = RemoteSettingsSessionKey(project?.rdProjectId)

  /**
   * The model is read again from the session's protocol on each access rather than stored.
   */
  internal val model: RemoteSettingsModel get() = (session.protocol as IProtocol).remoteSettingsModel

  /**
   * Set while a refresh is queued, so that a burst of plugin events schedules only one refresh.
   */
  private val isRefreshRequested = AtomicBoolean(false)
  /**
   * Keys are compared by instance identity, so two configurables that are equal by equals() still
   * get separate components.
   */
  private val initializedConfigurables = IdentityHashMap<Configurable, JComponent>()

  /**
   * Returns the cached component, and creates and caches one only when createIfNeeded is true.
   */
  private fun getComponent(configurable: Configurable, createIfNeeded: Boolean): JComponent? {
    val component = initializedConfigurables[configurable]
    if (component != null || !createIfNeeded) {
      return component
    }
    val created = ConfigurableCardPanel.createConfigurableComponent(configurable)
    initializedConfigurables[configurable] = created
    return created
  }

  /**
   * Releases the UI of every cached configurable and empties the cache, so the next view of a
   * configurable builds a fresh component.
   */
  private fun disposeComponents() {
    initializedConfigurables.keys.forEach(Configurable::disposeUIResources)
    initializedConfigurables.clear()
  }

  fun bind(): Job =
    lifetime.coroutineScope.launch {
      // The first refresh finishes before the plugin listener is registered, so plugin events can
      // only lead to later refreshes.
      withContext(Dispatchers.EDT) {
        refreshRemoteSettingsModel()
      }

      // The connection hangs on a disposable nested in the lifetime, so the listener goes away
      // when the lifetime ends.
      ApplicationManager.getApplication().messageBus.connect(lifetime.createNestedDisposable())
        .subscribe(DynamicPluginListener.TOPIC, object : DynamicPluginListener {
          override fun pluginLoaded(pluginDescriptor: IdeaPluginDescriptor) {
            requestRefresh()
          }

          override fun pluginUnloaded(pluginDescriptor: IdeaPluginDescriptor, isUpdate: Boolean) {
            requestRefresh()
          }
        })
    }

  private fun requestRefresh() {
    // When a refresh is already queued, this request merges into it.
    if (!isRefreshRequested.compareAndSet(false, true)) {
      return
    }
    lifetime.coroutineScope.launch(Dispatchers.EDT) {
      // The flag is cleared before the refresh runs, so a request that arrives during the refresh
      // queues one more.
      isRefreshRequested.set(false)
      refreshRemoteSettingsModel()
    }
  }

  private suspend fun refreshRemoteSettingsModel() {
    val seed = 102241921359441L

    // The map is shared with the client through the protocol, and this host only touches its own
    // key.
    val sessions = model.remoteSettingsSessions
    val oldSession = sessions[key]

    // No session exists yet, so one is created and published straight away.
    if (oldSession == null) {
      LOG.trace(decryptString(224916120 - 60253, -224916120 - -44877, seed.toInt()))
      sessions[key] = createNewSession()
      return
    }

    // The client has released the old session, so it can be replaced at once.
    if (oldSession.canBeDisposed.value) {
      LOG.trace(decryptString(224916120 - 60252, 224916120 - 37433, seed.toInt()))
      sessions[key] = createNewSession()
      return
    }

    // A replacement is already waiting on canBeDisposed, so nothing more is done here.
    if (oldSession.plannedToDispose.value) {
      LOG.trace(decryptString(224916120 - 60250, 224916120 - 53341, seed.toInt()))
      return
    }

    LOG.trace(decryptString(224916120 - 60251, 224916120 - 33465, seed.toInt()))
    // Asks the client to release the current session; the session stays published until the client
    // reports that it can be disposed.
    oldSession.plannedToDispose.set(true)

    // When the client allows disposal, a new refresh is requested, and that refresh takes the
    // replacement branch above.
    oldSession.canBeDisposed.advise(lifetime) { canBeDisposed ->
      val listenerSeed = 118844606683339L
      LOG.trace(decryptString(-1433381520 - -27718, 1433381520 - 26576, listenerSeed.toInt()) + canBeDisposed)
      if (canBeDisposed) {
        LOG.trace(decryptString(-1433381520 - -27719, -1433381520 - -15500, listenerSeed.toInt()))
        requestRefresh()
      }
    }
  }

  /**
   * Built on the default dispatcher; a session that is not the controller gets an empty session
   * with no configurables and no groups.
   */
  private suspend fun createNewSession(): RemoteSettingsSession = withContext(Dispatchers.Default) {
    val seed = 30127804743427L
    if (!session.isController) return@withContext RemoteSettingsSession(emptyList(), emptyList())
    val configurablesStorage = BackendConfigurablesStorage(project)

    val remoteSettingsSession = RemoteSettingsSession(configurablesStorage.configurablesInfos, configurablesStorage.groupInfos)
    // Every configurable whose model the client opens is collected here; on apply, only these are
    // checked for changes.
    val probablyChangedConfigurables = mutableSetOf<UnnamedConfigurable>()

    val group = configurablesStorage::getIdsListWithDslHierarchy

    val mySettings = MySettings(remoteSettingsSession, this@BackendRemoteSettingsHost, probablyChangedConfigurables, listOf(group))
    // This panel is never shown and serves only as the data context for transferred components,
    // answering Settings.KEY with mySettings.
    val dataContextPanel: JComponent = JPanel()
    // The panel provides the settings object to data context lookups while the lifetime is alive
    lifetime.bracketIfAlive({
      DataManager.registerDataProvider(dataContextPanel) { dataId ->
        if (Settings.KEY.`is`(dataId)) mySettings else null
      }
    }, {
      DataManager.removeDataProvider(dataContextPanel)
    })
    // On apply, the opened configurables are checked and applied, then the set and the component
    // cache are reset for the next edit round.
    remoteSettingsSession.apply.advise(lifetime) {
      applyChangesIfNeed(probablyChangedConfigurables)
      probablyChangedConfigurables.clear()
      disposeComponents()
    }
    // On cancel, edits are dropped without applying them: the same reset happens with no apply
    // step.
    remoteSettingsSession.cancel.advise(lifetime) {
      probablyChangedConfigurables.clear()
      disposeComponents()
    }
    // The spotlights manager is built only when the first content component is created.
    val spotlights = lazy {
      BackendSpotlightsManager(project, listOf(group), remoteSettingsSession, lifetime, lifetime.coroutineScope)
    }

    // Each configurable model gets its own lifetime from view, so the handlers wired below end
    // when the client removes that entry.
    remoteSettingsSession.configurablesModels.view(lifetime) { configurableModelLifetime: Lifetime, configurableId: String, configurableModel: ConfigurableModel ->
      configurablesStorage.getConfigurable(configurableId)?.let { configurable: Configurable ->
          probablyChangedConfigurables.add(configurable)
          initConfigurableModel(configurableModel, configurable, configurableModelLifetime, spotlights, dataContextPanel)
      } ?: run {
        // An id the storage cannot resolve is logged as an error and shown to the client as a
        // label.
        showConfigurableNotFoundError(configurableId, configurableModel, configurableModelLifetime)
      }
    }
    LOG.trace(decryptSessionString(-1390914840 - -61942, 1390914840 - 59050, seed.toInt()))
    remoteSettingsSession
  }

  /**
   * Connects the client's apply, reset and modified-check requests to the configurable, running
   * each under the local client id, and creates the content and top components when the client
   * asks for them.
   */
  private fun initConfigurableModel(
    configurableModel: ConfigurableModel,
    configurable: Configurable,
    configurableModelLifetime: Lifetime,
    spotlights: Lazy<BackendSpotlightsManager>,
    dataContextPanel: JComponent,
  ) {
    // The component is created under the local client id
    val configurableComponent = withExplicitClientId(ClientId.localId) { getComponent(configurable = configurable, createIfNeeded = true) }

    // A ConfigurationException is logged and shown in a dialog, while any other exception leaves
    // the handler uncaught.
    configurableModel.apply.advise(configurableModelLifetime) {
      try {
        withExplicitClientId(ClientId.localId) {
          configurable.apply()
        }
      }
      catch (e: ConfigurationException) {
        LOG.warn(e)
        showOnApplyExceptionMessage(e, configurable)
      }
    }
    configurableModel.reset.advise(configurableModelLifetime) {
      withExplicitClientId(ClientId.localId) {
        configurable.reset()
      }
    }
    // A request and reply pair: the client fires checkIsModified, and the answer comes back
    // through isModified.
    configurableModel.checkIsModified.advise(configurableModelLifetime) {
      configurableModel.isModified.set(withExplicitClientId(ClientId.localId) {
        configurable.isModified
      })
    }

    // Reading spotlights.value here is what first builds the spotlights manager.
    configurableModel.contentComponent.viewNotNull(configurableModelLifetime) { lifetime, contentComponentModel ->
      contentComponentModel.createComponent(configurable, configurableComponent, lifetime, spotlights.value, dataContextPanel)
    }
    // A top component is served only when the configurable provides one.
    configurable.asTopComponentProvider()?.let { topComponentProvider ->
      configurableModel.topComponentModel.viewNotNull(configurableModelLifetime) { lifetime, topComponentModel ->
        topComponentModel.createComponent(topComponentProvider, lifetime)
      }
    }
  }

  private fun showConfigurableNotFoundError(
    configurableId: String,
    configurableModel: ConfigurableModel,
    lifetime: Lifetime
  ) {
    val seed = 81091879617663L
    val msg = SplitBackendBundle.message(decryptString(-1397861550 + -46644, -1397861550 + -44644, seed.toInt()), configurableId)
    LOG.error(msg)
    // The label is set each time the client assigns a content component model; a null model is
    // skipped.
    configurableModel.contentComponent.advise(lifetime) { contentComponentModel ->
      contentComponentModel?.apply {
        content.set(BeControlConfigurableComponentContent(label(msg)))
      }
    }
  }

  private fun ConfigurableComponent.createComponent(
    configurable: Configurable,
    configurableComponent: JComponent?,
    lifetime: Lifetime,
    spotlightsManager: BackendSpotlightsManager,
    dataContextPanel: JComponent,
  ) {
    // A configurable that produced no component is shown to the client as empty content.
    if (configurableComponent == null) {
      content.set(EmptyConfigurableComponentContent())
      return
    }

    spotlightsManager.installSpotlightPainter(configurableComponent, configurable, lifetime)
    // The component is wrapped for transfer with the hidden panel as its data context, so lookups
    // from it reach the settings object.
    val directTransferComponent = createDirectTransferComponent(lifetime, session, configurableComponent, dataContext = dataContextPanel)
    // The window ancestor exists only if the component is already placed in a window, and only a
    // dialog's root pane gets the marker.
    val windowAncestor = SwingUtilities.getWindowAncestor(configurableComponent)
    if (windowAncestor is JDialog) windowAncestor.rootPane?.putClientProperty(SETTINGS_HOST_WINDOW_KEY, true)
    content.set(BeControlConfigurableComponentContent(directTransferComponent))
  }

  private fun TopComponentModel.createComponent(
    topComponentProvider: Configurable.TopComponentProvider,
    lifetime: Lifetime
  ) {
    // The controller model is published before getCenterComponent runs, so controller calls made
    // during creation reach the client.
    val componentControllerModel = TopComponentControllerModel()
    topComponentControllerModel.set(componentControllerModel)
    val componentController = object : Configurable.TopComponentController {
      override fun setLeftComponent(component: Component?) {
        // A null component clears the left slot, and any other component is wrapped for transfer.
        componentControllerModel.leftComponent.set(component?.let { createDirectTransferComponent(lifetime, session, it) })
      }

      override fun showProgress(start: Boolean) {
        componentControllerModel.showProgress.set(start)
      }
    }
    val topComponent = topComponentProvider.getCenterComponent(componentController)
    val directTransferComponent = createDirectTransferComponent(lifetime, session, topComponent)
    this@createComponent.topComponent.set(directTransferComponent)
  }

  /**
   * Checks which opened configurables are modified, applies them, and logs how long each phase
   * took together with counts of configurables and failures.
   */
  private fun applyChangesIfNeed(probablyChangedConfigurables: Set<UnnamedConfigurable>) {
    val seed = 18107229433623L

    // The timestamp source is resolved reflectively
    fun readTimestamp(): Long {
      // The timestamp method is looked up through MethodLookup by a fixed id and seed, and its
      // result is cast to Long.
      val arguments = MethodLookup.lookupArguments()
      val method = MethodLookup.lookupMethod(7981491734922442799L, seed)
      try {
        return method.invoke(null, *arguments) as Long
      }
      catch (e: InvocationTargetException) {
        // The reflective wrapper is removed, so the exception thrown by the timestamp method
        // itself propagates.
        throw e.targetException
      }
    }

    val start = readTimestamp()
    var modifiedErrors = 0
    var errors = 0
    // A configurable whose isModified throws is counted in modifiedErrors and treated as
    // unmodified, so it is not applied.
    val modified = probablyChangedConfigurables.filter {
      try {
        withExplicitClientId(ClientId.localId) {
          it.isModified
        }
      }
      catch (t: Throwable) {
        modifiedErrors++
        LOG.error(t)
        false
      }
    }
    // If the timestamps read 0, then 40, then 1240, the check phase is 40 and the apply phase is
    // 1240 - 0 - 40 = 1200.
    val checkDuration = readTimestamp() - start
    modified.forEach {
      try {
        withExplicitClientId(ClientId.localId) {
          it.apply()
        }
      }
      catch (e: ConfigurationException) {
        // A ConfigurationException is reported to the user and is not counted; other failures are
        // counted in errors.
        LOG.warn(e)
        showOnApplyExceptionMessage(e, it)
      }
      catch (t: Throwable) {
        errors++
        LOG.error(t)
      }
    }
    val applyDuration = readTimestamp() - start - checkDuration
    val message = decryptString(-352709370 - -8558, -352709370 - -3614, seed.toInt()) + checkDuration +
                  decryptString(-352709370 - -8559, 352709370 - 18440, seed.toInt()) + applyDuration +
                  decryptString(-352709370 - -8556, 352709370 - 21103, seed.toInt()) + probablyChangedConfigurables.size +
                  decryptString(-352709370 - -8557, 352709370 - 11028, seed.toInt()) + modified.size +
                  decryptString(-352709370 - -8554, 352709370 - 25637, seed.toInt()) + errors +
                  decryptString(-352709370 - -8555, -352709370 - -12361, seed.toInt()) + modifiedErrors
    // The summary is logged as a warning when the check phase exceeds 100 or the apply phase
    // exceeds 1000; the example above would warn.
    if (checkDuration > 100L || applyDuration > 1000L) {
      LOG.warn(decryptString(-352709370 - -8552, -352709370 - -25784, seed.toInt()) + message)
    }
    else {
      LOG.trace(message)
    }
  }

  /**
   * Shows an error dialog for a failed apply, with a heading naming the configurable when its
   * display name is available.
   */
  private fun showOnApplyExceptionMessage(
    e: ConfigurationException,
    configurable: UnnamedConfigurable,
  ) {
    val seed = 127426250487017L
    val htmlBuilder = HtmlBuilder()

    val project: Project? = if (configurable is Configurable) {
      htmlBuilder.append(SplitBackendBundle.message(decryptString(-1134148710 + -54793, 1134148710 + 65049, seed.toInt()), configurable.displayName)).br()
      // The dialog's project is derived from the configurable; a configurable without a display
      // name gets a generic heading and no project.
      SettingsTreeView.prepareProject(null, configurable)
    }
    else {
      htmlBuilder.append(SplitBackendBundle.message(decryptString(-1134148710 + -54791, -1134279780 - -48994, seed.toInt()))).br()
      null
    }
    htmlBuilder.append(e.messageHtml)

    // Falls back to the project of the first project session, or null if there is none.
    val target = project ?: session.projectSessions.firstOrNull()?.project

    Messages.showMessageDialog(target, htmlBuilder.wrapWith(HtmlChunk.html()).toString(), e.title, Messages.getErrorIcon());
  }
}
