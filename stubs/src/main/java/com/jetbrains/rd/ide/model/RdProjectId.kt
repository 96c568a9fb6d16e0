// Stand-in for the rd protocol model of a project's id as a client knows it.
package com.jetbrains.rd.ide.model

data class RdProjectId(val value: String)
