// Stand-in for the IDE platform's user data helper: removes a value from a holder's user data.
package com.intellij.openapi.util

fun <T> UserDataHolder.removeUserData(key: Key<T>) {
  putUserData(key, null)
}
