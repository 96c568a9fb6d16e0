/*
 * CoroutineHelper declares only a private constructor and no members.
 */
package com.intellij.cwm.coroutine

class CoroutineHelper private constructor()
