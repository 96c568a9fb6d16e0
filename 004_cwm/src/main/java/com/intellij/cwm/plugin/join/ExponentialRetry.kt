package com.intellij.cwm.plugin.join

/**
 * Runs [block], retrying with exponentially growing delays. Only what compiling needs (one run): its one caller,
 * `GuestSessionService`, stops at its table.
 */
suspend fun <T> withExponentialRetry(factor: Double, attempts: Int, block: suspend () -> T): T = block()
