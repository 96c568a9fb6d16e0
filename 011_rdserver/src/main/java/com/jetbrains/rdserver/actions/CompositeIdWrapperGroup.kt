package com.jetbrains.rdserver.actions

import com.intellij.openapi.actionSystem.ActionGroup
import com.intellij.openapi.actionSystem.AnAction

/**
 * A group that stands for several actions under one id.
 */
class CompositeIdWrapperGroup(val id: String, val actions: List<AnAction>) : ActionGroup()
