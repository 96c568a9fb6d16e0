// Stand-in for the rd platform's patch engine synchronization data: the last request the client queued.
package com.jetbrains.rd.platform.codeWithMe.patchEngine

import kotlinx.serialization.Serializable

@Serializable
data class PatchEngineSynchronizationData(val latestIssuedRequest: Long)
