/*
 * Serves undo and redo requests that a remote frontend sends to the backend, on top of
 * RdAbstractUndoManager. handleFrontendRequest either flushes the current command merger or runs
 * an undo/redo: it resolves the file editor, checks availability, performs the operation while a
 * processing flag is raised, then pushes stack-size items into the change scope. It pushes one
 * item for the global stack and one for each requested file, comparing the backend sizes with
 * those the frontend sent. Mismatches are gathered and reported, and the stacks may be cleared
 * depending on the static flipped switch and a fallback setting. Message texts come from a
 * companion lookup that decodes and caches them lazily.
 */
package com.jetbrains.rdserver.undo

import com.intellij.ide.impl.UndoRemoteBehaviorService
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.command.impl.UndoSpy
import com.intellij.openapi.command.undo.DocumentReference
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.fileEditor.FileDocumentManager
import com.intellij.openapi.fileEditor.FileEditor
import com.intellij.openapi.project.Project
import com.jetbrains.rd.ide.model.RdAbstractUndoRequest
import com.jetbrains.rd.ide.model.RdFileId
import com.jetbrains.rd.ide.model.RdStackSizeItem
import com.jetbrains.rd.ide.model.RdUndoFlushRequest
import com.jetbrains.rd.ide.model.RdUndoRedoRequest
import com.jetbrains.rd.ide.requests.ChangeScope
import com.jetbrains.rd.platform.codeWithMe.undo.RdAbstractUndoManager
import com.jetbrains.rdserver.fileEditors.BackendFileEditorHost
import com.jetbrains.rdserver.requests.RequestExecutionContext
import com.jetbrains.rdserver.vfs.bind
import org.jetbrains.annotations.ApiStatus
import java.util.concurrent.atomic.AtomicBoolean

@ApiStatus.Experimental
class BackendUndoManager(project: Project) : RdAbstractUndoManager(project) {

  /**
   * Raised only around the undoOrRedo call and reset in a finally block, so a throwing undo cannot
   * leave it set; isFrontendRequestProcessing exposes it.
   */
  private val isFrontendUndoRequestProcessing = AtomicBoolean()
  /**
   * Driven by frontendRequestExecutionStarted and frontendRequestExecutionFinished, which callers
   * must pair, or canUseOriginator keeps answering as if a request were still running.
   */
  private val isFrontendRequestExecuting = AtomicBoolean()

  override fun createUndoSpy(): UndoSpy = BackendUndoSpy(project)

  override fun canUseOriginator(): Boolean {
    // Normally the originator is usable only outside a frontend request; in flipped mode the rule
    // inverts and it is usable only during one.
    return if (isFlipped()) isFrontendRequestExecuting.get() else !isFrontendRequestExecuting.get()
  }

  /**
   * Prefers the file held by the reference; otherwise maps the document to its file through
   * FileDocumentManager, and returns null when neither step yields a file.
   */
  override fun getFileId(session: ClientAppSession, docRef: DocumentReference): RdFileId? {
    docRef.getFile()?.let { return it.bind(session) }
    val document = docRef.getDocument() ?: return null
    val file = FileDocumentManager.getInstance().getFile(document) ?: return null
    return file.bind(session)
  }

  internal fun frontendRequestExecutionStarted() {
    isFrontendRequestExecuting.set(true)
  }

  internal fun frontendRequestExecutionFinished() {
    isFrontendRequestExecuting.set(false)
  }

  internal fun handleFrontendRequest(context: RequestExecutionContext,
                                     changeScope: ChangeScope,
                                     request: RdAbstractUndoRequest) {
    // The when has no else branch, so any other request subtype is ignored without error.
    when (request) {
      is RdUndoRedoRequest -> handleUndoRedoRequest(context, changeScope, request)
      is RdUndoFlushRequest -> handleUndoFlushRequest()
    }
  }

  internal fun isFrontendRequestProcessing(): Boolean {
    return isFrontendUndoRequestProcessing.get()
  }

  @Suppress("TestOnlyProblems")
  private fun handleUndoRedoRequest(context: RequestExecutionContext,
                                    changeScope: ChangeScope,
                                    request: RdUndoRedoRequest) {
    val isUndo = request.isUndo
    // Null when the request carries no editor id; an id that cannot be resolved throws instead.
    val fileEditor = getFileEditor(context, request)
    val docRefs = getDocRefs(context.appSession, fileEditor)

    // keep only the documents whose file ids came with the request
    val stackKeys = docRefs.filter { request.fileIds.contains(it.fileId) }

    // Collects every mismatch message, newline-separated, so that one report covers all files at
    // the end.
    var errorMessage: String? = null

    // sends the backend stack sizes of one file; on a mismatch with the frontend the error is recorded and -1 sizes are sent
    fun pushStackSizeItem(fileId: RdFileId?, docRef: DocumentReference?) {
      val backendUndoStackSize = getStackSize(docRef, true)
      val backendRedoStackSize = getStackSize(docRef, false)
      // Equal sizes echo the backend numbers; on a mismatch, -1 for both stacks tells the frontend
      // that this entry is unreliable.
      val item = if (sameStackSizes(fileId, request, backendUndoStackSize, backendRedoStackSize)) {
        RdStackSizeItem(fileId, backendUndoStackSize, backendRedoStackSize)
      }
      else {
        val message = decodeString(-1731748987, 1731736870, 56738249717386L.toInt()) + fileId +
                      decodeString(-1731748986, 1731750111, 56738249717386L.toInt())
        errorMessage = if (errorMessage == null) message else errorMessage + "\n" + message
        RdStackSizeItem(fileId,
                        -1,
                        -1)
      }
      changeScope.pushChange(item)
    }

    // When undo/redo is unavailable, nothing is performed and no stack-size items are pushed; only
    // the error is reported.
    if (!isUndoRedoAvailable(fileEditor, isUndo)) {
      errorMessage = decodeString(-740294323, -740284718, 65365847551049L.toInt())
    }
    else {
      isFrontendUndoRequestProcessing.set(true)
      try {
        undoOrRedo(fileEditor, isUndo)
      }
      finally {
        isFrontendUndoRequestProcessing.set(false)
      }
      if (UndoRemoteBehaviorService.debugExperimentalFrontendUndo()) {
        LOG.warn(dumpState(fileEditor, decodeString(-740294324, 740269251, 65365847551049L.toInt())))
      }

      // The null file id maps to index 0 in getIndex, so the global stack is compared with slot 0
      // of the frontend arrays before the per-file entries.
      pushStackSizeItem(null, null)

      for ((fileId, docRef) in stackKeys) {
        pushStackSizeItem(fileId, docRef)
      }
    }

    // Reported once, after all items are pushed, so every mismatch appears in a single warning.
    errorMessage?.let {
      reportUndoCorruption(fileEditor, it)
    }
  }

  private fun handleUndoFlushRequest() {
    flushCurrentCommandMerger()
  }

  private fun reportUndoCorruption(fileEditor: FileEditor?, errorMessage: String) {
    // The setting is used as is in unflipped mode and inverted in flipped mode.
    val enableFallbackBackend = UndoRemoteBehaviorService.isBackendFallbackEnabled().let {
      if (isUnflipped()) it else !it
    }

    val infoMessage = dumpState(fileEditor, decodeString(-1212212230, -1212205375, 23065186580208L.toInt()))
    LOG.warn(decodeString(-1212212229, 1212194178, 23065186580208L.toInt()) + enableFallbackBackend +
             "\n$errorMessage" +
             "\n$infoMessage")
    // In unflipped mode the stacks are cleared only when fallback is enabled, otherwise it returns
    // early; in flipped mode nothing is cleared, and the final state dump is still logged.
    if (isUnflipped()) {
      if (!enableFallbackBackend) return

      clearStacks(fileEditor)
    }
    LOG.warn(dumpState(fileEditor, decodeString(-1212212232, 1212187438, 23065186580208L.toInt())))
  }

  private fun getFileEditor(context: RequestExecutionContext,
                            request: RdUndoRedoRequest): FileEditor? {
    // Without an editor id this returns null before any session lookup.
    val fileEditorId = request.fileEditorId ?: return null
    // Takes the first project session of this client that belongs to this manager's project; a
    // missing session or an editor id unknown to the host throws IllegalArgumentException to the
    // caller.
    val projectSession = context.appSession.projectSessions.firstOrNull { it.project == project }
                         ?: throw IllegalArgumentException(decodeString(1744294657, 1744285519, 6822958759432L.toInt()))
    val fileEditorHost = BackendFileEditorHost.getInstance(projectSession)
    return fileEditorHost.getEditor(fileEditorId)
           ?: throw IllegalArgumentException(decodeString(1744294662, 1744292167, 6822958759432L.toInt()))
  }

  private fun sameStackSizes(fileId: RdFileId?,
                             frontendRequest: RdUndoRedoRequest,
                             backendUndoStackSize: Int,
                             backendRedoStackSize: Int): Boolean {
    val index = getIndex(fileId, frontendRequest)
    // A file the frontend did not list has nothing to compare against, so it counts as matching.
    if (index == -1) {
      return true
    }

    if (backendUndoStackSize != frontendRequest.undoStackSizes[index]) return false
    if (backendRedoStackSize != frontendRequest.redoStackSizes[index]) return false

    return true
  }

  private fun getIndex(fileId: RdFileId?, request: RdUndoRedoRequest): Int {
    return fileId?.let {
      // Frontend arrays hold the global entry at 0 and each file at its position plus one: for
      // fileIds [A, B], B gives 1 + 1 = 2, an absent id gives -1 + 1 = 0, which takeIf rejects, so
      // -1, and a null id gives 0.
      request.fileIds.indexOfFirst { it == fileId }.plus(1).takeIf { it > 0 } ?: -1
    } ?: 0
  }

  companion object {
    /**
     * One switch for every instance and project, changed only through setFlipped.
     */
    private var flipped = false

    @JvmStatic
    fun setFlipped(flipped: Boolean) {
      this.flipped = flipped
    }

    @JvmStatic
    fun isFlipped(): Boolean = flipped

    @JvmStatic
    fun isUnflipped(): Boolean = !isFlipped()

    // mask cycled over the characters of each packed chunk
    private val CHUNK_MASK = intArrayOf(52, 59, 32, 90, 119, 18, 84)

    // substitution table selecting the start keys of a packed string from its first character
    private val SUBSTITUTION = intArrayOf(
      168, 57, 92, 27, 87, 185, 163, 178, 62, 38, 26, 22, 134, 186, 58, 181,
      164, 47, 68, 18, 176, 0, 122, 173, 35, 223, 107, 210, 100, 67, 112, 208,
      222, 2, 174, 142, 250, 118, 53, 45, 197, 232, 175, 86, 234, 42, 31, 150,
      72, 29, 207, 226, 155, 196, 115, 60, 4, 119, 81, 132, 111, 49, 138, 48,
      230, 8, 82, 46, 236, 144, 184, 216, 215, 204, 56, 248, 205, 106, 93, 98,
      23, 76, 249, 133, 3, 20, 239, 224, 189, 16, 79, 50, 217, 198, 247, 39,
      227, 135, 63, 77, 90, 61, 202, 182, 219, 147, 17, 131, 229, 113, 170, 214,
      91, 211, 200, 146, 102, 83, 130, 160, 41, 243, 152, 1, 65, 94, 127, 99,
      157, 43, 54, 172, 117, 6, 44, 149, 255, 161, 37, 177, 36, 78, 66, 192,
      40, 206, 188, 141, 254, 191, 5, 158, 143, 13, 253, 84, 125, 140, 139, 162,
      187, 225, 14, 199, 25, 165, 114, 95, 145, 110, 156, 19, 108, 73, 121, 148,
      128, 89, 7, 71, 180, 9, 51, 70, 11, 74, 246, 167, 97, 104, 85, 69,
      59, 218, 12, 109, 252, 220, 244, 251, 33, 159, 136, 123, 228, 237, 55, 101,
      213, 52, 241, 88, 151, 75, 169, 171, 30, 240, 242, 103, 80, 209, 34, 153,
      126, 194, 245, 120, 235, 201, 190, 124, 28, 129, 96, 212, 183, 24, 15, 137,
      105, 193, 221, 231, 10, 32, 195, 166, 154, 179, 116, 21, 233, 64, 203, 238
    )

    /**
     * Built during companion initialization, which runs in declaration order, so CHUNK_MASK above
     * must already be set when unpackStrings reads it.
     */
    private val encryptedStrings: Array<String?> = unpackStrings()
    /**
     * One lazily filled slot per unpacked string; decodeString writes each slot once.
     */
    private val decodedStrings = arrayOfNulls<String>(16)

    private val LOG: Logger = logger<BackendUndoManager>()

    // splits the packed blobs into their length-prefixed chunks and unmasks each one
    private fun unpackStrings(): Array<String?> {
      val strings = arrayOfNulls<String>(16)
      var count = 0

      // The first chunk length is passed in; after each chunk, the character at the next position
      // holds the following chunk's length, and the pos++ at the loop head steps over it.
      // Unpacking stops once pos reaches the blob's end.
      fun unpack(blob: String, firstLength: Int, key: Int) {
        var length = firstLength
        var pos = -1
        while (true) {
          pos++
          val chars = blob.substring(pos, pos + length).toCharArray()
          var j = 0
          do {
            // Each character is XORed with the key combined with the mask, which repeats every 7
            // positions.
            chars[j] = (chars[j].code xor (key xor CHUNK_MASK[j % 7])).toChar()
            j++
          } while (j < chars.size)
          // count carries over between calls, so the strings of the second blob land right after
          // those of the first.
          strings[count++] = String(chars).intern()
          pos += length
          if (pos >= blob.length) return
          length = blob[pos].code
        }
      }

      unpack("", 7, 45)
      unpack("", 10, 2)
      return strings
    }

    // decodes a packed string on first use and caches it
    private fun decodeString(id: Int, seed: Int, key: Int): String {
      // Only the low 16 bits of id XOR key XOR the constant are kept, and they select the cache
      // slot.
      val index = (id xor key xor 0xffffad02.toInt()) and 0xffff
      if (decodedStrings[index] == null) {
        val chars = encryptedStrings[index]!!.toCharArray()
        // The first character's table entry is subtracted from the low byte and from the second
        // byte of seed XOR key, wrapping into 0..255; a low byte of 10 with an entry of 30 gives
        // -20, then 236.
        val shift = SUBSTITUTION[chars[0].code and 0xff]
        val mixed = seed xor key
        var evenKey = (mixed and 0xff) - shift
        if (evenKey < 0) evenKey += 256
        var oddKey = ((mixed and 0xffff) ushr 8) - shift
        if (oddKey < 0) oddKey += 256
        // Even and odd positions keep separate running keys; each key is rotated right by 3 within
        // a byte and XORed with the character just produced, so each output depends on the earlier
        // characters of the same parity.
        for (j in chars.indices) {
          if (j % 2 == 0) {
            chars[j] = (chars[j].code xor evenKey).toChar()
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[j].code) and 0xff
          }
          else {
            chars[j] = (chars[j].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[j].code) and 0xff
          }
        }
        // After this, calls with the same slot return the cached text without using seed again.
        decodedStrings[index] = String(chars).intern()
      }
      return decodedStrings[index]!!
    }
  }
}
