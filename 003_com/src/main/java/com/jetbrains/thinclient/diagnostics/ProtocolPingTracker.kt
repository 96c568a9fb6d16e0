package com.jetbrains.thinclient.diagnostics

import com.jetbrains.codeWithMe.model.CodeWithMeDiagnosticsModel
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IPropertyView
import com.jetbrains.rd.util.reactive.Property

/** The last ping times to the host, in milliseconds (0 until a ping has come back), directly and through its UI thread. */
class ProtocolPingTracker(
  lifetime: Lifetime,
  diagnosticsModel: CodeWithMeDiagnosticsModel,
  connected: IPropertyView<Boolean>,
) {
  val pingDirect: Property<Int> = Property(0)
  val pingUiThread: Property<Int> = Property(0)
}
