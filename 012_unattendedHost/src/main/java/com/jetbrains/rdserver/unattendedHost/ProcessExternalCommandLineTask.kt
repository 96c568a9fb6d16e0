/*
 * Answers a command-line request to open a named dialog by matching the request against stored
 * string constants. A match opens the plugin manager or the full settings dialog on the default
 * project, or passes an action id to the starter. No match shows an error dialog and returns a
 * failing result. The constants are unpacked once when the companion initializes, then decoded on
 * first use by decryptString and cached in decodedStrings.
 */
package com.jetbrains.rdserver.unattendedHost

import com.intellij.CommonBundle
import com.intellij.ide.CliResult
import com.intellij.ide.actions.ShowSettingsUtilImpl
import com.intellij.ide.plugins.PluginManagerConfigurable
import com.intellij.openapi.components.serviceAsync
import com.intellij.openapi.options.ShowSettingsUtil
import com.intellij.openapi.project.ProjectManager
import com.intellij.openapi.ui.Messages

internal class ProcessExternalCommandLineTask(private val requestedDialog: String?,
                                              private val starter: ShowDialogStarter) {

  suspend fun run(): CliResult {
    // toInt keeps only the low 32 bits of the Long, and this value is mixed into both the table
    // index and the per-string character keys.
    val key = STRING_KEY.toInt()
    // A null requestedDialog never equals a decoded label, so null always lands in the else
    // branch.
    return when (requestedDialog) {
      // Each branch label is decoded from an id/seed pair: the id picks the table slot and the
      // seed sets the starting character keys.
      decryptString(815124330 - 32454, -815124330 - -33967, key) -> {
        val projectManager = serviceAsync<ProjectManager>()
        val project = projectManager.defaultProject

        val pluginManagerConfigurable = PluginManagerConfigurable()
        // The finally block disposes the configurable's UI even if editConfigurable throws. The
        // return inside try leaves run directly rather than yielding a value from when.
        try {
          ShowSettingsUtil.getInstance().editConfigurable(project, pluginManagerConfigurable)
          return CliResult.OK
        }
        finally {
          pluginManagerConfigurable.disposeUIResources()
        }
      }

      decryptString(815124330 - 32451, -815124330 - -23419, key) -> {
        // These three branches differ only in which decoded action id is handed to the starter.
        starter.invokeAction(decryptString(815124330 - 32446, -815124330 - -42005, key))
        CliResult.OK
      }
      decryptString(815124330 - 32452, 815124330 - 44628, key) -> {
        starter.invokeAction(decryptString(815124330 - 32443, -815124330 - -29207, key))
        CliResult.OK
      }
      decryptString(815124330 - 32457, 815124330 - 42040, key) -> {
        starter.invokeAction(decryptString(815124330 - 32444, -815124330 - -24588, key))
        CliResult.OK
      }
      decryptString(815124330 - 32453, -815124330 - -22318, key) -> {
        val projectManager = serviceAsync<ProjectManager>()
        val project = projectManager.defaultProject

        val showSettingsUtil = ShowSettingsUtil.getInstance()
        showSettingsUtil.showSettingsDialog(project,
                                            *ShowSettingsUtilImpl.getConfigurableGroups(project, true))
        return CliResult.OK
      }
      else -> {
        // Formats a bundle message that quotes the request, or a decoded fallback text when the
        // request is null.
        val msg = CodeWithMeUnattendedHostBundle.message(decryptString(815124330 - 32449, 815124330 - 27710, key),
                                                         requestedDialog ?: decryptString(815124330 - 32450, 815124330 - 23627, key))
        Messages.showErrorDialog(msg, CommonBundle.message(decryptString(815124330 - 32447, -815124330 - -38683, key)))
        // Exit code 1 reports the failure to the command-line caller together with the same
        // message.
        return CliResult(1, msg)
      }
    }
  }

  companion object {
    private const val STRING_KEY = 15001505678829L

    /**
     * Cycled per character by j % 7. It must be declared before encodedStrings, because
     * unpackStrings reads it during companion initialization.
     */
    private val CHUNK_KEYS = intArrayOf(89, 88, 77, 19, 33, 42, 67)

    /**
     * Has 256 entries, so any low byte of a character is a valid index.
     */
    private val SHIFTS = intArrayOf(
      142, 68, 78, 227, 114, 32, 80, 2, 194, 239,
      226, 71, 140, 154, 198, 222, 228, 85, 76, 242,
      110, 66, 73, 23, 214, 208, 236, 177, 187, 116,
      122, 14, 231, 21, 35, 218, 113, 211, 193, 229,
      101, 40, 210, 119, 17, 234, 241, 209, 191, 152,
      230, 53, 190, 199, 243, 27, 60, 248, 15, 84,
      81, 249, 56, 156, 70, 158, 207, 174, 103, 91,
      52, 147, 217, 148, 120, 105, 139, 118, 205, 74,
      160, 79, 150, 244, 107, 39, 11, 64, 57, 104,
      130, 197, 46, 170, 192, 1, 19, 30, 10, 127,
      185, 65, 24, 72, 182, 145, 16, 51, 93, 247,
      137, 9, 252, 166, 99, 7, 115, 220, 188, 106,
      149, 172, 163, 25, 94, 224, 20, 67, 59, 135,
      184, 92, 196, 168, 44, 37, 254, 143, 47, 144,
      161, 8, 36, 204, 117, 109, 186, 83, 28, 133,
      49, 253, 123, 112, 54, 173, 18, 43, 100, 96,
      134, 95, 38, 82, 86, 195, 151, 176, 165, 0,
      3, 124, 132, 203, 108, 179, 89, 90, 55, 246,
      169, 12, 146, 29, 180, 22, 131, 98, 48, 97,
      159, 61, 237, 245, 164, 138, 201, 45, 219, 41,
      202, 153, 171, 88, 240, 215, 162, 77, 5, 233,
      129, 102, 33, 223, 34, 255, 58, 155, 206, 178,
      213, 69, 75, 31, 6, 235, 42, 216, 126, 121,
      50, 183, 136, 4, 251, 200, 111, 225, 87, 189,
      63, 238, 141, 26, 175, 250, 167, 221, 212, 232,
      125, 157, 181, 13, 128, 62
    )

    private val encodedStrings: Array<String?> = unpackStrings()
    private val decodedStrings = arrayOfNulls<String>(17)

    // Splits the packed blobs into length-prefixed chunks and removes their first encoding layer.
    private fun unpackStrings(): Array<String?> {
      val table = arrayOfNulls<String>(17)
      var count = 0
      // Each triple holds a packed blob, the length of its first chunk and an XOR salt. Offset
      // starts at -1 so the increment lands the first read at 0. Later increments step past the
      // character that stores the next chunk's length.
      for ((packed, firstLength, salt) in listOf(Triple("", 8, 5), Triple("", 2, 84))) {
        var offset = -1
        var chunkLength = firstLength
        while (true) {
          offset++
          val chars = packed.substring(offset, offset + chunkLength).toCharArray()
          var j = 0
          do {
            chars[j] = (chars[j].code xor (salt xor CHUNK_KEYS[j % 7])).toChar()
            j++
          }
          while (j < chars.size)
          table[count++] = String(chars).intern()
          offset += chunkLength
          if (offset >= packed.length) break
          // The character just after a chunk stores the next chunk's length.
          chunkLength = packed[offset].code
        }
      }
      return table
    }

    // Decodes a stored string on first use and caches the result.
    private fun decryptString(id: Int, seed: Int, key: Int): String {
      // Only the low 16 bits of the mix form the slot index, which must fall below 17.
      val index = (id xor key xor 0xffff9548.toInt()) and 0xffff
      if (decodedStrings[index] == null) {
        val chars = encodedStrings[index]!!.toCharArray()
        // The starting shift depends on the first stored character, before any decoding.
        val shift = SHIFTS[chars[0].code and 0xff]
        val mixed = seed xor key
        var evenKey = (mixed and 0xff) - shift
        // Adding 256 wraps a negative difference back into 0..255. The odd-position key below is
        // wrapped the same way.
        if (evenKey < 0) {
          evenKey += 256
        }
        var oddKey = ((mixed and 0xffff) ushr 8) - shift
        if (oddKey < 0) {
          oddKey += 256
        }
        for (j in chars.indices) {
          if (j % 2 == 0) {
            chars[j] = (chars[j].code xor evenKey).toChar()
            // Each key rotates right by 3 within a byte and then mixes in the decoded character,
            // so every output depends on the earlier characters at the same parity.
            evenKey = ((evenKey ushr 3 or (evenKey shl 5)) xor chars[j].code) and 0xff
          }
          else {
            chars[j] = (chars[j].code xor oddKey).toChar()
            oddKey = ((oddKey ushr 3 or (oddKey shl 5)) xor chars[j].code) and 0xff
          }
        }
        // Interned and cached, so each slot is decoded at most once per cache miss.
        decodedStrings[index] = String(chars).intern()
      }
      return decodedStrings[index]!!
    }
  }
}
