// Stand-in for the rd platform's log transfer helpers: the transfer error and the removal of temporary log files.
package com.jetbrains.rd.platform.codeWithMe.diagnostics

import java.nio.file.Path

class LogTransmissionException(message: String) : Exception(message)

/** Deletes this temporary file or folder with all it holds. */
fun Path.deleteTempDirectory() {
  toFile().deleteRecursively()
}
