/*
 * Gathers log directories for the log uploader, sorted into the ones that belong to the current
 * host session and the older ones. It asks the host over the client protocol for its fingerprints,
 * then reads each matching session directory's sessions JSON file and compares fingerprints
 * through hasMatchingFp. The companion object turns its packed string table into text once, at
 * class load, and decodeString decodes each entry lazily and caches it.
 */
package com.jetbrains.thinclient.diagnostics

import com.intellij.ide.logsUploader.LogProvider
import com.intellij.ide.logsUploader.LogsEntry
import com.intellij.openapi.application.PathManager
import com.intellij.openapi.progress.runBlockingCancellable
import com.intellij.openapi.project.Project
import com.jetbrains.codeWithMe.model.codeWithMeDiagnosticsModel
import com.jetbrains.rd.platform.codeWithMe.fingerprint.Fingerprint
import com.jetbrains.rd.platform.codeWithMe.fingerprint.FingerprintJsonManager
import com.jetbrains.thinclient.connection.clientProtocol
import kotlinx.coroutines.withTimeoutOrNull
import java.nio.file.Path
import kotlin.io.path.name
import kotlin.time.Duration.Companion.seconds

class ThinClientLogProvider : LogProvider {

  override fun getAdditionalLogFiles(project: Project?): List<LogsEntry> {
    val regex = Regex(decodeString(1789531832, 1789530816, 1789526566))
    val logDir = PathManager.getLogDir()
    // When the log directory's own name matches the pattern, it is a single session directory: it
    // becomes the current log and its parent is scanned. Otherwise the directory itself is scanned
    // and there is no current log.
    val (currentLog, allLogsDir) = when (regex.matches(logDir.name)) {
      true -> logDir to logDir.parent
      false -> null to logDir
    }

    try {
      // hostFingerprints is null when there is no project or when the host gives no answer within
      // the timeout.
      val hostFingerprints = project?.let {
        runBlockingCancellable {
          val timeout = GET_FINGERPRINTS_TIMEOUT.seconds
          withTimeoutOrNull(timeout) {
            it.clientProtocol.codeWithMeDiagnosticsModel.getFingerprints.startSuspending(Unit)
          }
        }
      }?.fingerprints

      val logsForUpload = mutableListOf<Path>()
      val olderLogs = mutableListOf<Path>()

      // If the directory can't be listed, the whole directory is returned as one entry.
      val filesInLogDir = allLogsDir.toFile().listFiles() ?: return listOf(LogsEntry("", listOf(allLogsDir)))

      for (file in filesInLogDir) {
        if (!file.isDirectory) continue

        // Only subdirectories whose names match the same pattern count as session directories.
        if (!regex.matches(file.name)) continue

        val sessionJson = file.resolve(FingerprintJsonManager.SESSIONS_JSON)
        val clientFingerprints = when {
          sessionJson.exists() -> FingerprintJsonManager().getFingerprints(sessionJson.toPath(), false)
          else -> emptyList()
        }

        val hasMatch = hasMatchingFp(clientFingerprints, hostFingerprints)
        when {
          // With no host fingerprints to compare, the current session directory is still uploaded.
          // Every other unmatched directory goes to the older list.
          hasMatch || (hostFingerprints == null && file.name == currentLog?.name) -> logsForUpload.add(file.toPath())
          else -> olderLogs.add(file.toPath())
        }
      }

      return listOf(
        LogsEntry(decodeString(1789531834, -1789553398, 1789526566), logsForUpload),
        LogsEntry(decodeString(1789531835, 1789548990, 1789526566), olderLogs)
      )
    } catch (e: Exception) {
      LOG.error(decodeString(1789531836, 1789553409, 1789526566), e)
      return listOf()
    }
  }

  /**
   * Returns false when either list is null or empty. Otherwise it returns true if any client
   * fingerprint string appears among the host's.
   */
  private fun hasMatchingFp(clientFingerprints: List<Fingerprint>?, hostFingerprints: List<String>?): Boolean {
    when {
      hostFingerprints.isNullOrEmpty() -> return false
      clientFingerprints.isNullOrEmpty() -> return false
      else -> return clientFingerprints.any { hostFingerprints.contains(it.fingerprint) }
    }
  }

  companion object {
    /**
     * Number of seconds to wait for the host's fingerprints.
     */
    const val GET_FINGERPRINTS_TIMEOUT = 10

    // Per-position masks used when unpacking the string table
    private val TABLE_MASKS = intArrayOf(48, 30, 63, 77, 95, 68, 31)

    // Substitution for the first character of an entry, giving the key offset
    private val KEY_SUBSTITUTION = intArrayOf(
      225, 162, 41, 6, 94, 223, 204, 198, 58, 22, 136, 246, 118, 158, 114, 131,
      172, 42, 220, 234, 130, 190, 164, 239, 109, 30, 62, 106, 23, 2, 193, 129,
      29, 92, 123, 236, 134, 254, 157, 8, 60, 126, 141, 178, 31, 100, 13, 16,
      15, 124, 232, 170, 209, 181, 33, 83, 36, 32, 86, 197, 68, 37, 99, 196,
      242, 91, 3, 133, 24, 227, 59, 160, 66, 201, 207, 82, 95, 4, 56, 210,
      229, 222, 104, 27, 214, 80, 20, 28, 72, 89, 78, 5, 221, 47, 135, 67,
      54, 186, 156, 12, 77, 125, 248, 139, 233, 159, 251, 132, 10, 61, 147, 21,
      137, 96, 17, 120, 149, 50, 142, 155, 150, 76, 213, 45, 180, 46, 127, 87,
      153, 90, 52, 243, 34, 212, 38, 165, 107, 177, 253, 247, 14, 138, 169, 183,
      140, 113, 71, 97, 167, 192, 18, 175, 185, 112, 173, 240, 179, 188, 154, 35,
      144, 19, 191, 200, 194, 249, 228, 102, 231, 184, 148, 39, 146, 110, 215, 11,
      98, 203, 199, 75, 145, 176, 115, 219, 25, 51, 171, 235, 174, 73, 163, 93,
      7, 70, 69, 208, 53, 55, 224, 238, 237, 202, 211, 168, 111, 187, 85, 84,
      43, 119, 241, 189, 255, 49, 74, 79, 40, 226, 105, 122, 63, 216, 217, 108,
      128, 1, 9, 195, 88, 206, 245, 152, 0, 205, 48, 182, 121, 252, 161, 81,
      244, 103, 250, 166, 64, 26, 65, 143, 218, 101, 57, 44, 117, 151, 116, 230
    )

    /**
     * This is built once at class load. Its five entries match the size of the decodedStrings
     * cache.
     */
    private val encryptedStrings: Array<String?> = unpackStrings()
    private val decodedStrings = arrayOfNulls<String>(5)

    // Two packed blocks; every segment after the first of a block is prefixed by its length
    private fun unpackStrings(): Array<String?> {
      val strings = arrayOfNulls<String>(5)
      var count = 0
      // Each block gives its data, the length of its first segment and its XOR key.
      for ((data, firstLength, key) in listOf(Triple("", 53, 46), Triple("", 5, 113))) {
        var segmentLength = firstLength
        var offset = 0
        while (true) {
          val chars = data.substring(offset, offset + segmentLength).toCharArray()
          var position = 0
          do {
            // Each char is XORed with the block key combined with a mask chosen by position modulo
            // seven, so the masks repeat every seven chars.
            chars[position] = (chars[position].code xor (key xor TABLE_MASKS[position % 7])).toChar()
            position++
          } while (position < chars.size)
          strings[count++] = String(chars).intern()
          offset += segmentLength
          if (offset >= data.length) break
          // The char after a segment holds the length of the next segment, and the offset then
          // moves past that char.
          segmentLength = data[offset].code
          offset++
        }
      }
      return strings
    }

    private fun decodeString(id: Int, seed: Int, salt: Int): String {
      // The low 16 bits of id, salt and a fixed constant XORed together select the table entry.
      val index = (id xor salt xor 0x149e) and 0xffff
      if (decodedStrings[index] == null) {
        val chars = encryptedStrings[index]!!.toCharArray()
        // The first stored char, taken as a byte, picks a shift from the substitution table. That
        // shift is subtracted from both starting keys.
        val shift = KEY_SUBSTITUTION[chars[0].code and 0xff]
        val mixed = seed xor salt
        var evenKey = (mixed and 0xff) - shift
        // This wraps the key into 0..255. For example, a low byte of 10 minus a shift of 20 gives
        // -10, which becomes 246.
        if (evenKey < 0) {
          evenKey += 256
        }
        var oddKey = ((mixed and 0xffff) ushr 8) - shift
        if (oddKey < 0) {
          oddKey += 256
        }
        for (i in chars.indices) {
          if (i % 2 == 0) {
            chars[i] = (chars[i].code xor evenKey).toChar()
            // The key rotates right by three bits within a byte and is then XORed with the char
            // just decoded, so each key depends on all the earlier decoded chars at its parity.
            // For example, key 1 rotates to 32.
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
          } else {
            chars[i] = (chars[i].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
          }
        }
        // After the cache is filled, each index is decoded only once.
        decodedStrings[index] = String(chars).intern()
      }
      return decodedStrings[index]!!
    }
  }

}

/**
 * This is a file-level logger that the provider uses for its error report.
 */
private val LOG = com.intellij.openapi.diagnostic.Logger.getInstance(ThinClientLogProvider::class.java)
