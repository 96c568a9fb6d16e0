package com.jetbrains.rdserver.ui.feelLuckUi

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.components.Service

/**
 * Per-client helper that marks the UI shown while an action runs: whether a component popup may be shown,
 * and which interaction the current UI belongs to.
 */
@Service
class BackendFeelLuckyUiHelper {
  companion object {
    @JvmStatic
    fun getInstance(session: ClientAppSession): BackendFeelLuckyUiHelper =
      session.getService(BackendFeelLuckyUiHelper::class.java)
  }

  var isComponentPopupAllowed: Boolean = false
    private set

  var currentMarker: Any? = null
    private set

  fun <T> allowComponentPopup(action: () -> T): T {
    val previous = isComponentPopupAllowed
    isComponentPopupAllowed = true
    try {
      return action()
    }
    finally {
      isComponentPopupAllowed = previous
    }
  }

  fun <T> executeWithUiInteractionMarker(marker: Any, action: () -> T): T {
    val previous = currentMarker
    currentMarker = marker
    try {
      return action()
    }
    finally {
      currentMarker = previous
    }
  }
}
