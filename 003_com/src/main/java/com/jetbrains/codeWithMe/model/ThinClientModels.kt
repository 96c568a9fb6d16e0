package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.ide.model.RdDndActionType
import com.jetbrains.rd.ide.model.RdDndOrderType
import com.jetbrains.rd.platform.codeWithMe.lux.LxAntiAliasingMode
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.Signal

// The models between the thin client and its host: diagnostics, project view drag and drop, SSH agent forwarding and
// the font metrics of an unattended host's remote control session.

/** The host's diagnostics: the fingerprints of its sessions. */
class CodeWithMeDiagnosticsModel {
  val getFingerprints: RdCall<Unit, FingerprintsData> = RdCall()
}

val IProtocol.codeWithMeDiagnosticsModel: CodeWithMeDiagnosticsModel
  get() = getOrCreateExtension(CodeWithMeDiagnosticsModel::class) { CodeWithMeDiagnosticsModel() }

/** A drag-and-drop action the backend runs in the project view. */
abstract class AbstractRdProjectViewDndAction(val action: RdDndActionType, val order: RdDndOrderType)

/** Copies project view items to the client's file system. */
class DndFileFromBackendToClientFs(val ids: List<Int>, action: RdDndActionType, order: RdDndOrderType) :
  AbstractRdProjectViewDndAction(action, order)

/** Uploads client files to a project view item. */
class DndFileFromClientFsToBackend(val addresses: List<String>, val targetId: Int, action: RdDndActionType, order: RdDndOrderType) :
  AbstractRdProjectViewDndAction(action, order)

/** Moves or copies project view items to another item. */
class DndItemsInsideSelf(val ids: List<Int>, val targetId: Int, action: RdDndActionType, order: RdDndOrderType) :
  AbstractRdProjectViewDndAction(action, order)

/** The backend's SSH agent requests served by the client. */
class SshAgentProxyModel {
  val enabled: IProperty<Boolean> = Property(false)
  val requestIdentities: RdCall<RequestIdentitiesArg, List<SshKeyIdentity>> = RdCall()
  val signRequest: RdCall<SignRequestArg, SignRequestResult> = RdCall()
}

fun getSshAgentProxyModel(protocol: IProtocol): SshAgentProxyModel = protocol.getOrCreateExtension(SshAgentProxyModel::class) { SshAgentProxyModel() }

enum class FontType { UI, Editor, Monospaced }

/** What the advances of a font were measured for. */
data class FontMetricsKey(
  val fontType: FontType,
  val style: Int,
  val fontSize: Float,
  val monitorScale: Float,
  val antiAliasing: LxAntiAliasingMode,
  val fractionalMetrics: Boolean,
)

/** The advances of the ASCII characters and of one Chinese and one Korean character. */
class CharacterAdvances(val ascii: FloatArray, val chineseAdvance: Float, val koreanAdvance: Float)

class FontMetrics(val key: FontMetricsKey, val advances: CharacterAdvances)

/** How the client renders text, and the metrics of the fonts it uses. */
class RemoteTextRenderingProperties(
  val globalAntialiasing: LxAntiAliasingMode,
  val globalFractionalMetrics: Boolean,
  val editorAntialiasing: LxAntiAliasingMode,
  val editorFractionalMetrics: Boolean,
  val fontMetrics: List<FontMetrics>,
)

/** The remote control session of an unattended host. */
class RemoteControlSession {
  val textRenderingProperties: IProperty<RemoteTextRenderingProperties?> = Property(null)
  val additionalFontMetrics: Signal<List<FontMetrics>> = Signal()
}

/** The unattended host's control calls: licence check, plug-in state and the licensing facade. */
class CodeWithMeUnattendedHostControlModel {
  val checkLicense: RdCall<Unit, Boolean> = RdCall()
  val isPluginEnabled: RdCall<String, Boolean> = RdCall()
  val licensingFacadeJson: IProperty<String?> = Property(null)
}

val IProtocol.codeWithMeUnattendedHostControlModel: CodeWithMeUnattendedHostControlModel
  get() = getOrCreateExtension(CodeWithMeUnattendedHostControlModel::class) { CodeWithMeUnattendedHostControlModel() }
