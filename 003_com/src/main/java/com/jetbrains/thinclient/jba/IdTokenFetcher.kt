package com.jetbrains.thinclient.jba

import kotlinx.coroutines.CoroutineScope

/**
 * Coroutine body that reads the current ID token from the listener's JBA info service.
 */
internal class IdTokenFetcher(private val listener: ThinClientJbaInfoModelListener) {

    suspend operator fun invoke(scope: CoroutineScope): String {
        return listener.jbaInfoService.getIdToken()
    }
}
