package com.intellij.platform.split.connection.control

import com.intellij.platform.split.connection.TransportType
import com.jetbrains.rd.util.lifetime.Lifetime

interface CreatorRegistry {
    fun addCreator(creator: ConnectionTarget)
    fun addCreators(creators: List<ConnectionTarget>)
    fun getCreatorsByTransport(transportType: TransportType): List<ConnectionTarget>
    val creators: List<ConnectionTarget>

    suspend fun awaitSession(lifetime: Lifetime): ClientSession?
}
