package com.jetbrains.codeWithMe.model

import com.jetbrains.ide.model.uiautomation.BeControl
import com.jetbrains.rd.framework.IProtocol
import com.jetbrains.rd.ide.model.RdProjectId
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.ISignal
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.Signal
import com.jetbrains.rd.util.reactive.ViewableMap

// The protocol models of the settings dialog shown on a client. Their only user, BackendRemoteSettingsHost, stops at
// its hidden string table, so only what compiling needs is present.

data class RemoteSettingsSessionKey(val projectId: RdProjectId?)

/** A settings page as the client lists it. */
data class ConfigurableInfo(val id: String, val displayName: String, val groupId: String?)

/** A group of settings pages as the client lists it. */
data class ConfigurableGroupInfo(val id: String, val displayName: String)

abstract class ConfigurableComponentContent

class BeControlConfigurableComponentContent(val control: BeControl) : ConfigurableComponentContent()

class EmptyConfigurableComponentContent : ConfigurableComponentContent()

class ConfigurableComponent {
  val content: IProperty<ConfigurableComponentContent?> = Property(null)
}

class TopComponentControllerModel {
  val leftComponent: IProperty<BeControl?> = Property(null)
  val showProgress: IProperty<Boolean> = Property(false)
}

class TopComponentModel {
  val topComponentControllerModel: IProperty<TopComponentControllerModel?> = Property(null)
  val topComponent: IProperty<BeControl?> = Property(null)
}

class ConfigurableModel {
  val apply: ISignal<Unit> = Signal()
  val reset: ISignal<Unit> = Signal()
  val checkIsModified: ISignal<Unit> = Signal()
  val isModified: IProperty<Boolean> = Property(false)
  val contentComponent: IProperty<ConfigurableComponent?> = Property(null)
  val topComponentModel: IProperty<TopComponentModel?> = Property(null)
}

class RemoteSettingsSession(val configurablesInfos: List<ConfigurableInfo>, val groupInfos: List<ConfigurableGroupInfo>) {
  val canBeDisposed: IProperty<Boolean> = Property(false)
  val plannedToDispose: IProperty<Boolean> = Property(false)
  val apply: ISignal<Unit> = Signal()
  val cancel: ISignal<Unit> = Signal()
  val configurablesModels: ViewableMap<String, ConfigurableModel> = ViewableMap()
}

class RemoteSettingsModel {
  val remoteSettingsSessions: ViewableMap<RemoteSettingsSessionKey, RemoteSettingsSession> = ViewableMap()
}

val IProtocol.remoteSettingsModel: RemoteSettingsModel
  get() = getOrCreateExtension(RemoteSettingsModel::class) { RemoteSettingsModel() }
