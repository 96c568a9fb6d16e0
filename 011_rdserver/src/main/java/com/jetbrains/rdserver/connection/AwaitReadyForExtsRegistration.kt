/*
 * Suspends the caller until the solution lifecycle signals that extension registration may begin.
 */
package com.jetbrains.rdserver.connection

import com.jetbrains.rd.ide.model.Solution
import com.jetbrains.rd.util.threading.coroutines.nextTrueValue

import kotlinx.coroutines.CoroutineScope

internal class AwaitReadyForExtsRegistration(private val solution: Solution) {
    /**
     * Result is whatever nextTrueValue yields from the readyForExtsRegistration property.
     */
    suspend operator fun invoke(scope: CoroutineScope): Boolean =
        solution.solutionLifecycle.readyForExtsRegistration.nextTrueValue()
}
