// Stand-in for the IDE platform's ComponentManagerEx: services got without blocking.
package com.intellij.openapi.components

interface ComponentManagerEx : ComponentManager {
  suspend fun <T : Any> getServiceAsync(keyClass: Class<T>): T = getService(keyClass)
}
