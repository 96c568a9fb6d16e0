// Stand-in for the rd protocol model of a file transfer between backend and client: the file's name and transfer id.
package com.jetbrains.rd.ide.model

import java.util.UUID

data class FileTransmissionRequest(val name: String, val uuid: UUID)
