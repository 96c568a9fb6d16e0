// Stand-in for the IDE platform's remote-development telemetry scope.
package com.intellij.remoteDev.tracing

import com.intellij.platform.diagnostic.telemetry.Scope

@JvmField
val RDCT = Scope("rdct")
