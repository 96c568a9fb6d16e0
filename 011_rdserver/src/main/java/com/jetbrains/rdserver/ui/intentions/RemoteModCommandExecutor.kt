/*
 * Rewrites mod commands before the standard executor runs them, so that a guest session can only
 * run command kinds allowed for it. Each entry point first decides whether the caller is a guest,
 * then checks the command with a per-kind predicate. It passes either the original command or a
 * shared error command to the superclass. The interactive and batch paths use different
 * predicates. The companion object supplies the registry key and message key through a cached
 * string table.
 */
package com.jetbrains.rdserver.ui.intentions

import com.intellij.codeWithMe.ClientId
import com.intellij.lang.impl.modcommand.ModCommandExecutorImpl
import com.intellij.modcommand.ActionContext
import com.intellij.modcommand.ModChooseAction
import com.intellij.modcommand.ModCommand
import com.intellij.modcommand.ModCommandExecutor
import com.intellij.modcommand.ModCompositeCommand
import com.intellij.modcommand.ModCopyToClipboard
import com.intellij.modcommand.ModCreateFile
import com.intellij.modcommand.ModDeleteFile
import com.intellij.modcommand.ModDisplayMessage
import com.intellij.modcommand.ModEditOptions
import com.intellij.modcommand.ModHighlight
import com.intellij.modcommand.ModMoveFile
import com.intellij.modcommand.ModNavigate
import com.intellij.modcommand.ModNothing
import com.intellij.modcommand.ModOpenUrl
import com.intellij.modcommand.ModShowConflicts
import com.intellij.modcommand.ModStartRename
import com.intellij.modcommand.ModStartTemplate
import com.intellij.modcommand.ModUpdateFileText
import com.intellij.modcommand.ModUpdateReferences
import com.intellij.modcommand.ModUpdateSystemOptions
import com.intellij.openapi.client.ClientSessionsManager
import com.intellij.openapi.editor.ClientEditorManager
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.util.registry.Registry
import com.jetbrains.rdserver.SplitBackendBundle

class RemoteModCommandExecutor : ModCommandExecutorImpl() {
  /**
   * A getter with no backing field, so the registry flag is read again on every access and a
   * change to it applies to the next command without rebuilding the executor.
   */
  private val canShowDialog get() = Registry.`is`(decryptString(-2051507640 + -48127, 2051507640 + 31935, 80897952431176L.toInt()))

  /**
   * Built once per executor and handed to the superclass in place of any rejected command, so the
   * user sees an error message and the rejected command's effects are never applied.
   */
  private val commandIsNotAvailable = ModCommand.error(
    SplitBackendBundle.message(decryptString(-1722259800 - -16897, 1722259800 - 36538, 61807152114346L.toInt()))
  )

  override fun executeInteractively(context: ActionContext, command: ModCommand, editor: Editor?) {
    // Non-guests always get their command unchanged. The guest check uses the client that owns the
    // editor, when an editor is given.
    val commandToExecute = if (!isGuest(editor) || isAvailableForInteractive(command)) {
      command
    } else {
      commandIsNotAvailable
    }
    super.executeInteractively(context, commandToExecute, editor)
  }

  /**
   * The when has no else branch, so it compiles only while it covers every ModCommand subtype.
   * Adding a new command kind forces a decision here. A composite is accepted only if every nested
   * command is accepted, checked recursively, so one disallowed child rejects the whole composite.
   */
  private fun isAvailableForInteractive(command: ModCommand): Boolean {
    return when (command) {
      is ModCompositeCommand -> command.commands().all(::isAvailableForInteractive)

      is ModUpdateSystemOptions -> false
      is ModShowConflicts -> canShowDialog
      is ModEditOptions -> canShowDialog

      is ModChooseAction -> true
      is ModCopyToClipboard -> true
      is ModOpenUrl -> true
      is ModCreateFile -> true
      is ModDeleteFile -> true
      is ModMoveFile -> true
      is ModDisplayMessage -> true
      is ModHighlight -> true
      is ModNavigate -> true
      is ModNothing -> true
      is ModStartRename -> true
      is ModStartTemplate -> true
      is ModUpdateFileText -> true
      is ModUpdateReferences -> true
    }
  }

  override fun executeInBatch(context: ActionContext, command: ModCommand): ModCommandExecutor.BatchExecutionResult {
    // No editor exists in batch mode, so the guest check falls back to the current client id.
    val commandToExecute = if (!isGuest() || isAvailableForBatch(command)) {
      command
    } else {
      commandIsNotAvailable
    }
    return super.executeInBatch(context, commandToExecute)
  }

  /**
   * Unlike the interactive check, conflicts and option editing are always allowed here, with no
   * registry flag. System option updates stay rejected in both paths.
   */
  private fun isAvailableForBatch(command: ModCommand): Boolean {
    return when (command) {
      is ModCompositeCommand -> command.commands().all(::isAvailableForBatch)

      is ModUpdateSystemOptions -> false
      is ModShowConflicts -> true

      is ModChooseAction -> true
      is ModCopyToClipboard -> true
      is ModOpenUrl -> true
      is ModCreateFile -> true
      is ModDeleteFile -> true
      is ModMoveFile -> true
      is ModDisplayMessage -> true
      is ModHighlight -> true
      is ModNavigate -> true
      is ModNothing -> true
      is ModStartRename -> true
      is ModStartTemplate -> true
      is ModUpdateFileText -> true
      is ModEditOptions -> true
      is ModUpdateReferences -> true
    }
  }

  /**
   * A null session counts as "not a guest", so the command passes through unchanged when no
   * session is found for the client.
   */
  private fun isGuest(editor: Editor? = null) =
    ClientSessionsManager.getAppSession(editor?.let { ClientEditorManager.getClientId(it) } ?: ClientId.current)?.isGuest == true

  companion object {
    /**
     * Both arrays hold 11 entries. The cache array starts all null and is filled one slot at a
     * time by decryptString.
     */
    private val encryptedStrings: Array<String?>
    private val decryptedStrings: Array<String?>

    private val CHAR_KEYS = intArrayOf(10, 50, 109, 59, 77, 65, 123)

    /**
     * Has 256 entries because decryptString indexes it with a character code masked to its low
     * byte, which ranges from 0 to 255.
     */
    private val BYTE_KEYS = intArrayOf(
      48, 188, 243, 6, 11, 181, 225, 86, 201, 69,
      66, 49, 104, 16, 203, 63, 185, 147, 171, 43,
      145, 139, 249, 88, 47, 82, 78, 54, 2, 132,
      122, 76, 221, 98, 105, 9, 177, 202, 96, 208,
      92, 57, 45, 219, 174, 230, 37, 79, 248, 1,
      109, 175, 138, 246, 128, 28, 251, 247, 165, 74,
      106, 169, 77, 44, 130, 14, 236, 26, 60, 110,
      41, 97, 215, 137, 103, 250, 214, 156, 195, 18,
      19, 252, 167, 15, 53, 231, 154, 211, 75, 140,
      162, 164, 84, 52, 5, 34, 71, 120, 197, 17,
      234, 141, 64, 206, 38, 226, 27, 35, 124, 123,
      113, 90, 232, 240, 216, 58, 127, 89, 163, 196,
      91, 194, 46, 65, 134, 235, 99, 7, 245, 112,
      144, 242, 10, 117, 227, 153, 224, 229, 111, 182,
      228, 142, 237, 68, 70, 160, 129, 102, 121, 253,
      191, 223, 198, 100, 204, 55, 8, 192, 166, 42,
      199, 168, 0, 36, 151, 190, 22, 210, 56, 116,
      67, 157, 189, 233, 222, 126, 21, 207, 170, 178,
      23, 24, 33, 148, 73, 205, 213, 101, 72, 172,
      30, 184, 25, 32, 51, 155, 149, 61, 85, 254,
      143, 119, 133, 59, 212, 93, 217, 179, 4, 187,
      158, 135, 114, 131, 108, 136, 183, 255, 186, 146,
      115, 200, 12, 39, 80, 218, 193, 81, 239, 62,
      87, 152, 83, 29, 244, 118, 150, 241, 94, 31,
      107, 209, 95, 13, 180, 220, 50, 125, 3, 176,
      159, 238, 40, 20, 161, 173
    )

    // Splits the two packed data blocks into length-prefixed chunks and unmasks each chunk
    init {
      val strings = arrayOfNulls<String>(11)
      var count = 0
      var data = ""
      var dataLength = "".length
      var chunkLength = 0x1a
      var offset = -1
      var key = 57
      var inSecondBlock = false
      while (true) {
        offset++
        val chars = data.substring(offset, offset + chunkLength).toCharArray()
        for (j in chars.indices) {
          chars[j] = (chars[j].code xor (key xor CHAR_KEYS[j % 7])).toChar()
        }
        strings[count++] = String(chars).intern()
        offset += chunkLength
        if (offset < dataLength) {
          chunkLength = data[offset].code
          continue
        }
        if (inSecondBlock) {
          break
        }
        data = ""
        dataLength = "".length
        chunkLength = 0x13
        offset = -1
        key = 45
        inSecondBlock = true
      }
      encryptedStrings = strings
      decryptedStrings = arrayOfNulls(11)
    }

    // Decodes the string table entry selected by the given keys and caches the result
    private fun decryptString(index: Int, seed: Int, key: Int): String {
      // The xor result is masked to 16 bits. It must still fall in 0..10, or the array access
      // throws.
      val slot = (index xor key xor 0x203) and 0xffff
      if (decryptedStrings[slot] == null) {
        val chars = encryptedStrings[slot]!!.toCharArray()
        val shift = BYTE_KEYS[chars[0].code and 0xff]
        val mixed = seed xor key
        // Subtracting the shift can go negative, and adding 256 wraps it back into 0..255. For
        // example, 10 − 30 = −20 becomes 236.
        var evenKey = (mixed and 0xff) - shift
        if (evenKey < 0) {
          evenKey += 256
        }
        // Takes the second byte of the mixed value as the starting key for odd positions. Even
        // positions start from the low byte, so the two interleaved streams are keyed
        // independently.
        var oddKey = ((mixed and 0xffff) ushr 8) - shift
        if (oddKey < 0) {
          oddKey += 256
        }
        for (j in chars.indices) {
          if (j % 2 == 0) {
            chars[j] = (chars[j].code xor evenKey).toChar()
            // Rotates the 8-bit key right by 3 and then xors in the just-decoded character. For
            // example, a key of 1 becomes 32 before the xor. Each character therefore depends on
            // all earlier ones of the same parity, so the loop must run in order from index 0.
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[j].code) and 0xff
          } else {
            chars[j] = (chars[j].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[j].code) and 0xff
          }
        }
        // Stores the result, so later calls with the same slot skip decoding and return the cached
        // string.
        decryptedStrings[slot] = String(chars).intern()
      }
      return decryptedStrings[slot]!!
    }
  }
}
