// Stand-in for the IDE platform's telemetry Scope: the name tracers are created under.
package com.intellij.platform.diagnostic.telemetry

data class Scope(val name: String, val parent: Scope? = null)
