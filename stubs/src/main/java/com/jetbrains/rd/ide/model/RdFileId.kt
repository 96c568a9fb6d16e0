// Stand-in for the rd protocol model RdFileId: the id of a file shared with a client.
package com.jetbrains.rd.ide.model

data class RdFileId(val id: Long)
