/*
 * Suspending helper that hands the lifetime definition to the given connection's C call and
 * returns what that call produces, so the result stays tied to that lifetime.
 */
package com.jetbrains.rdserver.connection

import com.intellij.platform.split.connection.d.e.C.q
import com.intellij.platform.split.connection.d.e.C.s
import com.jetbrains.rd.util.lifetime.LifetimeDefinition

private suspend fun LifetimeBoundTask(
    connection: q,
    definition: LifetimeDefinition
): s = connection.C(definition)
