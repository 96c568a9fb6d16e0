// Stand-in for the IDE platform's application lifetime: the application stand-in is never disposed, so it is eternal.
package com.intellij.openapi.rd.util

import com.intellij.openapi.application.Application
import com.jetbrains.rd.util.lifetime.Lifetime

val Application.lifetime: Lifetime
  get() = Lifetime.Eternal
