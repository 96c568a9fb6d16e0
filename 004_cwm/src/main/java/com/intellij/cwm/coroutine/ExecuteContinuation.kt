/*
 * Continuation that resumes CwmStartupActivity.execute; the suppression permits subclassing the
 * stdlib-internal ContinuationImpl, and invokeSuspend stores the result before calling execute
 * again.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.intellij.cwm.coroutine

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

internal class ExecuteContinuation(
    private val owner: CwmStartupActivity,
    continuation: Continuation<Any?>?
) : ContinuationImpl(continuation) {
    @JvmField
    var firstSpill: Any? = null

    @JvmField
    var secondSpill: Any? = null

    @JvmField
    var thirdSpill: Any? = null

    @JvmField
    var fourthSpill: Any? = null

    @JvmField
    var result: Any? = null

    @JvmField
    var label: Int = 0

    public override fun invokeSuspend(o: Result<Any?>): Any? {
        result = o
        // Sets the sign bit so execute() knows it is resuming rather than starting.
        label = label or Int.MIN_VALUE
        // Passes null as the second argument and this object as the continuation, so execute
        // resumes from label and reads the stored result.
        return (CwmStartupActivity::execute as (CwmStartupActivity, Any?, Continuation<Any?>) -> Any?)(owner, null, this)
    }
}
