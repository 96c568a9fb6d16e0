// Stand-in for the rd platform's project id helper: the id a client knows a project by (here: its name).
package com.jetbrains.rd.platform

import com.intellij.openapi.project.Project
import com.jetbrains.rd.ide.model.RdProjectId

val Project.rdProjectId: RdProjectId
  get() = RdProjectId(name)

/** The open project a client's id names; no open projects are tracked here, so none is found. */
@Suppress("UNUSED_PARAMETER")
fun toProject(id: RdProjectId): Project? = null
