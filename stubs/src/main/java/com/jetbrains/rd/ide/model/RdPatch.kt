// Stand-in for the rd protocol model RdPatch: a batch of changes sent to a client at once.
package com.jetbrains.rd.ide.model

class RdPatch(val changes: List<Any>)
