// Stand-in for the rd platform's session fingerprints (ids matching a client's and the backend's logs); none are kept here.
package com.jetbrains.rd.platform.codeWithMe.fingerprint

import com.intellij.openapi.application.PathManager
import java.nio.file.Path

data class Fingerprint(val fingerprint: String)

class FingerprintJsonManager {
  val projectFingerprintFilePath: Path
    get() = Path.of(PathManager.getLogPath())

  @Suppress("UNUSED_PARAMETER")
  fun getFingerprints(path: Path, forProject: Boolean): List<Fingerprint> = emptyList()

  /** Records the fingerprint of this client's session (none are kept here). */
  fun writeSessionFingerprint(fingerprint: ClientFingerprint) {}

  companion object {
    /** The file of a log folder that holds its sessions' fingerprints. */
    const val SESSIONS_JSON: String = "sessions.json"
  }
}
