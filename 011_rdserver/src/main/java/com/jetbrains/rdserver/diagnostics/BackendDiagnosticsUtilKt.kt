/*
 * Collects diagnostic logs on the backend, optionally pulls logs from every connected remote
 * client, packs them into one temporary zip and, when a client session asks, sends that zip over
 * the session's transmission host. getLogsFromBackend first gets consent from non-owner sessions.
 * It then calls collectLogsBackend, which gathers client logs concurrently through
 * collectClientLogs and archives everything on the IO dispatcher. archiveUserLogs merges each
 * client's zip under its own prefix. Literal text comes from two lazily filled tables, read
 * through decodeString and LogCollectionDialogStrings, and each table caches a slot's unmasked
 * result.
 */
package com.jetbrains.rdserver.diagnostics

import com.intellij.CommonBundle
import com.intellij.codeWithMe.ClientId
import com.intellij.codeWithMe.asContextElement
import com.intellij.ide.IdeBundle
import com.intellij.idea.AppMode
import com.intellij.openapi.application.EDT
import com.intellij.openapi.application.PathManager
import com.intellij.openapi.application.writeIntentReadAction
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.client.ClientKind
import com.intellij.openapi.client.ClientSessionsManager
import com.intellij.openapi.client.currentSession
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.Messages
import com.intellij.openapi.util.io.FileUtil
import com.intellij.platform.ide.progress.withBackgroundProgress
import com.intellij.platform.util.coroutines.mapConcurrent
import com.intellij.platform.util.progress.indeterminateStep
import com.intellij.platform.util.progress.reportProgress
import com.intellij.remoteDev.util.addAllFromZip
import com.intellij.util.application
import com.intellij.util.io.Compressor
import com.intellij.util.text.UniqueNameGenerator
import com.jetbrains.codeWithMe.model.FingerprintsData
import com.jetbrains.codeWithMe.model.LogFileData
import com.jetbrains.rd.ide.model.FileTransmissionRequest
import com.jetbrains.rd.ide.model.RdProjectId
import com.jetbrains.rd.platform.codeWithMe.PlatformSplitBundle
import com.jetbrains.rd.platform.codeWithMe.diagnostics.LogTransmissionException
import com.jetbrains.rd.platform.codeWithMe.diagnostics.deleteTempDirectory
import com.jetbrains.rd.platform.codeWithMe.fingerprint.FingerprintJsonManager
import com.jetbrains.rd.platform.toProject
import com.jetbrains.rdserver.SplitBackendBundle
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withContext

// The strings of this file are kept masked in two length-prefixed blocks and are unmasked on first use.
private val encodedStrings: Array<String?> = arrayOfNulls<String>(24).also { table ->
  val next = unpackStrings("", 34, 100, table, 0, ::stringPattern)
  // The second block starts at the slot the first one returned, so both blocks share the 24-entry
  // table without overlapping.
  unpackStrings("", 32, 65, table, next, ::stringPattern)
}
/**
 * Cache parallel to encodedStrings; a non-null entry means decodeString already unmasked that slot
 * and returns it directly.
 */
private val decodedStrings = arrayOfNulls<String>(24)

/**
 * The logger is registered under BackendDiagnosticsHost's class, so its output appears under that
 * category.
 */
private val logger = Logger.getInstance(BackendDiagnosticsHost::class.java)
/**
 * Returns the temporary zip, which the caller then owns and must delete. Client logs are gathered
 * first under a cancellable progress, so a cancellation there stops before any file is created.
 */
suspend fun collectLogsBackend(project: Project?, collectClientLogs: Boolean): File {
  // Only the low 32 bits of the long become the key passed to every decodeString call in this
  // function.
  val key = 27243168973422L.toInt()
  val userLogs = if (collectClientLogs) {
    withProgress(project, IdeBundle.message(decodeString(191420090, -191409887, key)), cancellable = true) {
      collectClientLogs()
    }
  } else {
    emptyList()
  }
  // The file name prefix depends on whether the process runs as a remote development host.
  val fileNamePrefix = if (AppMode.isRemoteDevHost()) decodeString(191420088, -191420357, key) else decodeString(191420089, 191420096, key)
  val timestamp = SimpleDateFormat(decodeString(191420094, 191422598, key)).format(Date())
  // The name joins the prefix, a separator and the timestamp, and deleteOnExit is set to true.
  val zippedLogsFile = FileUtil.createTempFile(fileNamePrefix + decodeString(191420095, -191412191, key) + timestamp,
                                               decodeString(191420092, -191430167, key), true)
  // Archiving cannot be cancelled and runs on Dispatchers.IO because it does blocking file work.
  withProgress(project, IdeBundle.message(decodeString(191420082, 191430152, key)), cancellable = false) {
    withContext(Dispatchers.IO) {
      archiveLogs(project, zippedLogsFile, userLogs)
    }
  }
  return zippedLogsFile
}

/**
 * Without a project there is nowhere to show a background progress, so the action runs in a plain
 * coroutineScope. Either way the action's result is returned and its exceptions propagate.
 */
private suspend fun <T> withProgress(
  project: Project?,
  title: String,
  cancellable: Boolean,
  action: suspend CoroutineScope.() -> T,
): T {
  if (project == null) {
    return coroutineScope(action)
  }

  return withBackgroundProgress(project, title, cancellable, action)
}

/**
 * Each triple holds a client log zip or null, the client name, and an error message or null. A
 * present file is copied and then deleted, and a present error is logged; one entry may have both.
 */
internal fun archiveUserLogs(
  userLogs: List<Triple<File?, String, String?>>,
  prefixGenerator: UniqueNameGenerator,
  compressor: Compressor.Zip,
) {
  val key = 17836878487715L.toInt()
  for ((file, clientName, errorMessage) in userLogs) {
    val sanitizedClientName = FileUtil.sanitizeFileName(clientName)
    // The generator keeps prefixes unique across the archive, so two clients whose sanitized names
    // are both "dev" get separate folders instead of overwriting each other.
    val prefix = prefixGenerator.generateUniqueName(sanitizedClientName)
    if (file != null) {
      compressor.addAllFromZip(file.toPath(), prefix)
      // The client's temporary zip is removed as soon as its entries are copied, so it is not left
      // on disk.
      file.toPath().deleteTempDirectory()
    }
    errorMessage?.let {
      // Errors are logged per client rather than thrown, so one failing client does not stop the
      // others from being archived.
      logger.error(decodeString(-120687495, -120691005, key) + clientName + decodeString(-120687496, 120710832, key) + it)
    }
  }
}

/**
 * Reads fingerprints from the project fingerprint file through FingerprintJsonManager and keeps
 * only the fingerprint values.
 */
fun getFingerprints(): FingerprintsData {
  val fingerprintJsonManager = FingerprintJsonManager()
  val fingerprints = fingerprintJsonManager.getFingerprints(fingerprintJsonManager.projectFingerprintFilePath, true)
  return FingerprintsData(fingerprints.map { it.fingerprint })
}

/**
 * Returns null if consent is refused or any step fails. Otherwise it returns the request's name
 * and UUID as soon as the send has started, without waiting for it to finish.
 */
suspend fun getLogsFromBackend(projectId: RdProjectId?, session: ClientAppSession): LogFileData? {
  val key = 24964155314317L.toInt()
  logger.info(decodeString(1805386825, 1805386352, key))
  // Consent is checked first, so nothing is collected when the user declines.
  if (!askForLogCollection(projectId, session, session.name)) {
    return null
  }

  val file = try {
    // A null project id gives a null project, and collectLogsBackend then runs without background
    // progress.
    val project = projectId?.let { toProject(it) }
    collectLogsBackend(project, collectClientLogs = true)
  }
  catch (t: Throwable) {
    logger.warn(decodeString(1805386826, 1805402181, key), t)
    return null
  }

  return try {
    // The transmission host is read on the EDT.
    val transmissionHost = withContext(Dispatchers.EDT) {
      session.transmissionHost
    }
    // Each request gets a fresh random UUID, so separate transfers can be told apart.
    val request = FileTransmissionRequest(decodeString(1805386824, -1805394098, key), UUID.randomUUID())

    val sendFileAsync = transmissionHost.sendFileAsync(file, request)
    // handleAsync runs on success and on failure alike, so the temporary zip is deleted however
    // the send ends.
    sendFileAsync.handleAsync { _, _ -> file.toPath().deleteTempDirectory() }
    LogFileData(request.name, request.uuid)
  }
  catch (t: Throwable) {
    // A send failure logs the same warning as a collection failure and also yields null.
    logger.warn(decodeString(1805386826, 1805402181, key), t)
    null
  }
}

/**
 * Owner sessions always consent. Other sessions get an OK/Cancel warning dialog on the EDT, with
 * the local client id in context. The result is true only when OK is pressed.
 */
private suspend fun askForLogCollection(
  projectId: RdProjectId?,
  session: ClientAppSession,
  clientDescription: String,
): Boolean {
  return when (session.isOwner) {
    true -> true
    false -> withContext(Dispatchers.EDT + ClientId.localId.asContextElement()) {
      // writeIntentReadAction wraps the modal dialog, which runs on the EDT here.
      writeIntentReadAction {
        val key = 61030245749616L.toInt()
        projectId?.let { toProject(it) }
          .let {
            // The message names the client and the backend log path. A null project shows the
            // dialog without a parent project.
            Messages.showOkCancelDialog(it,
                                        SplitBackendBundle.message(LogCollectionDialogStrings.decode(-1239518656, -1239531049, key),
                                                                   clientDescription, PathManager.getLogPath()),
                                        PlatformSplitBundle.message(LogCollectionDialogStrings.decode(-1239518654, 1239531577, key)),
                                        SplitBackendBundle.message(LogCollectionDialogStrings.decode(-1239518651, -1239541977, key)),
                                        CommonBundle.getCancelButtonText(),
                                        Messages.getWarningIcon()) == Messages.OK
          }
      }
    }
  }
}

/**
 * Takes the remote project sessions of every project in the current application session and maps
 * them to their application sessions. Duplicates are removed, since one client may have several
 * projects open. Each remaining session is collected concurrently, and progress is sized to the
 * session count.
 */
private suspend fun collectClientLogs(): List<Triple<File?, String, String?>> {
  val session = application.currentSession
  // Only a remote current session has a client id to exclude from the list.
  val currentClientId = if (session.isRemote) session.clientId else null

  return session.projectSessions.flatMap { projectSession ->
    ClientSessionsManager.getProjectSessions(projectSession.project, ClientKind.REMOTE)
  }
    .filter { projectSession ->
      // the current client, if it is a remote one, is skipped
      currentClientId != projectSession.clientId
    }
    .map {
      // Project sessions of one client share the same application session, which is what gets
      // collected.
      it.appSession
    }
    .distinct().let {
      // mapConcurrent runs collectSessionLogs for each session, and all of them report to the one
      // reporter sized to the list.
      reportProgress(it.size) { reporter -> it.mapConcurrent { session -> collectSessionLogs(reporter, session) } }
    }.toList()
}

/**
 * Asks the client's BackendDiagnosticsHost for its log path and throws LogTransmissionException
 * when there is none. Otherwise it transfers the log inside an indeterminate progress step and
 * returns the received file.
 */
internal suspend fun getLogsFromClient(session: ClientAppSession): File? {
  val key = 14835784434906L.toInt()
  val clientName = session.name
  val path = BackendDiagnosticsHost.getInstance(session).getLog() ?: throw LogTransmissionException(decodeString(967397403, 967382693, key))
  return indeterminateStep(IdeBundle.message(decodeString(967397400, 967395000, key))) {
    transferLogFromClient(path, clientName, session)
  }
}

// Strings shown in the log collection dialog, kept in their own masked table.
private object LogCollectionDialogStrings {
  /**
   * Two blocks fill the five slots, and the second starts where the first stopped.
   */
  private val encoded: Array<String?> = arrayOfNulls<String>(5).also { table ->
    val next = unpackStrings("", 47, 82, table, 0, ::dialogStringPattern)
    unpackStrings("", 24, 28, table, next, ::dialogStringPattern)
  }
  private val decoded = arrayOfNulls<String>(5)

  /**
   * Derives the slot from the index, the key and a fixed constant. The result is cached, so each
   * slot is unmasked at most once.
   */
  fun decode(index: Int, seed: Int, key: Int): String {
    // The result must land in 0..4; any other value makes the array access throw.
    val slot = (index xor key xor 0x2131) and 0xffff
    decoded[slot]?.let { return it }
    // The !! requires that the table initializer filled this slot.
    return unmaskString(encoded[slot]!!, seed, key, ::dialogStringOffset).also { decoded[slot] = it }
  }
}

/**
 * Same scheme as LogCollectionDialogStrings.decode, with its own constant, tables and offset
 * function.
 */
private fun decodeString(index: Int, seed: Int, key: Int): String {
  val slot = (index xor key xor 0x14d4) and 0xffff
  decodedStrings[slot]?.let { return it }
  return unmaskString(encodedStrings[slot]!!, seed, key, ::stringOffset).also { decodedStrings[slot] = it }
}

// Splits a block into its strings (each but the first is preceded by its length) and removes the block mask.
private fun unpackStrings(
  block: String,
  firstLength: Int,
  seed: Int,
  table: Array<String?>,
  firstSlot: Int,
  pattern: (Int) -> Int,
): Int {
  // Returns the next free slot so a second block can keep filling the same table.
  var slot = firstSlot
  var start = 0
  var length = firstLength
  while (true) {
    // Each string is the next length characters of the block, starting right after the previous
    // string and its length character.
    val chars = block.substring(start, start + length).toCharArray()
    for (position in chars.indices) {
      // Each character is XORed with the seed combined with pattern(position % 7), so the pattern
      // repeats every seven characters; for example, position 9 uses pattern(2).
      chars[position] = (chars[position].code xor (seed xor pattern(position % 7))).toChar()
    }
    table[slot++] = String(chars).intern()
    start += length
    // Reaching the block end stops the loop. For example, with firstSlot 0 and three strings, it
    // returns 3.
    if (start >= block.length) {
      return slot
    }
    // The length prefix is a single character code, so one string can be up to 65535 characters
    // long.
    length = block[start].code
    start++
  }
}

// Even and odd characters are unmasked with two rolling masks derived from the seed and the key.
private fun unmaskString(encoded: String, seed: Int, key: Int, offsetFor: (Int) -> Int): String {
  val chars = encoded.toCharArray()
  // The low byte of the first character picks the offset, so offsetFor only ever sees 0..255.
  val offset = offsetFor(chars[0].code and 0xff)
  val mixed = seed xor key
  // The even mask is the low byte of seed xor key minus the offset, wrapped into 0..255; for
  // example, 10 - 30 = -20 becomes 236.
  var evenMask = (mixed and 0xff) - offset
  if (evenMask < 0) {
    evenMask += 256
  }
  // The odd mask is built the same way from the second byte of seed xor key.
  var oddMask = ((mixed and 0xffff) ushr 8) - offset
  if (oddMask < 0) {
    oddMask += 256
  }
  for (position in chars.indices) {
    if (position % 2 == 0) {
      chars[position] = (chars[position].code xor evenMask).toChar()
      // The mask is rotated right by 3 within 8 bits and then XORed with the character just
      // unmasked. Each even character therefore depends on every earlier even character, so
      // strings must be unmasked from the start.
      evenMask = (((evenMask ushr 3) or (evenMask shl 5)) xor chars[position].code) and 0xff
    }
    else {
      chars[position] = (chars[position].code xor oddMask).toChar()
      // Same rolling update for odd positions, kept independent of the even chain.
      oddMask = (((oddMask ushr 3) or (oddMask shl 5)) xor chars[position].code) and 0xff
    }
  }
  // Interning lets equal unmasked strings share one instance.
  return String(chars).intern()
}

/**
 * Pattern for the encodedStrings blocks, indexed by position % 7, so position 6 falls to the else
 * branch.
 */
private fun stringPattern(position: Int): Int = when (position) {
  0 -> 22; 1 -> 88; 2 -> 114; 3 -> 1; 4 -> 60; 5 -> 29
  else -> 97
}

/**
 * Pattern for the dialog blocks, with the same indexing as stringPattern.
 */
private fun dialogStringPattern(position: Int): Int = when (position) {
  0 -> 33; 1 -> 9; 2 -> 53; 3 -> 11; 4 -> 80; 5 -> 4
  else -> 61
}

/**
 * Maps a selector byte to an offset for decodeString. The selector is at most 255, so the else
 * branch covers exactly 255.
 */
private fun stringOffset(selector: Int): Int = when (selector) {
  0 -> 17; 1 -> 112; 2 -> 162; 3 -> 174; 4 -> 93; 5 -> 12; 6 -> 92; 7 -> 195
  8 -> 154; 9 -> 71; 10 -> 85; 11 -> 111; 12 -> 179; 13 -> 244; 14 -> 128; 15 -> 234
  16 -> 217; 17 -> 131; 18 -> 130; 19 -> 203; 20 -> 79; 21 -> 57; 22 -> 205; 23 -> 72
  24 -> 150; 25 -> 54; 26 -> 149; 27 -> 153; 28 -> 97; 29 -> 110; 30 -> 105; 31 -> 233
  32 -> 123; 33 -> 226; 34 -> 229; 35 -> 168; 36 -> 164; 37 -> 69; 38 -> 212; 39 -> 171
  40 -> 60; 41 -> 125; 42 -> 206; 43 -> 37; 44 -> 73; 45 -> 21; 46 -> 9; 47 -> 196
  48 -> 84; 49 -> 51; 50 -> 225; 51 -> 252; 52 -> 247; 53 -> 64; 54 -> 165; 55 -> 219
  56 -> 122; 57 -> 101; 58 -> 190; 59 -> 26; 60 -> 163; 61 -> 117; 62 -> 87; 63 -> 243
  64 -> 204; 65 -> 52; 66 -> 182; 67 -> 216; 68 -> 152; 69 -> 86; 70 -> 192; 71 -> 113
  72 -> 98; 73 -> 68; 74 -> 189; 75 -> 178; 76 -> 134; 77 -> 136; 78 -> 228; 79 -> 188
  80 -> 231; 81 -> 74; 82 -> 10; 83 -> 148; 84 -> 175; 85 -> 246; 86 -> 31; 87 -> 209
  88 -> 89; 89 -> 8; 90 -> 173; 91 -> 227; 92 -> 45; 93 -> 185; 94 -> 145; 95 -> 193
  96 -> 77; 97 -> 46; 98 -> 187; 99 -> 107; 100 -> 230; 101 -> 102; 102 -> 0; 103 -> 3
  104 -> 30; 105 -> 218; 106 -> 221; 107 -> 132; 108 -> 75; 109 -> 108; 110 -> 253; 111 -> 176
  112 -> 151; 113 -> 7; 114 -> 62; 115 -> 35; 116 -> 42; 117 -> 238; 118 -> 90; 119 -> 39
  120 -> 14; 121 -> 38; 122 -> 235; 123 -> 241; 124 -> 56; 125 -> 36; 126 -> 23; 127 -> 53
  128 -> 140; 129 -> 116; 130 -> 70; 131 -> 114; 132 -> 180; 133 -> 1; 134 -> 156; 135 -> 120
  136 -> 239; 137 -> 44; 138 -> 40; 139 -> 255; 140 -> 138; 141 -> 237; 142 -> 144; 143 -> 137
  144 -> 181; 145 -> 118; 146 -> 124; 147 -> 67; 148 -> 63; 149 -> 135; 150 -> 59; 151 -> 50
  152 -> 91; 153 -> 248; 154 -> 223; 155 -> 83; 156 -> 43; 157 -> 161; 158 -> 215; 159 -> 240
  160 -> 100; 161 -> 207; 162 -> 6; 163 -> 183; 164 -> 254; 165 -> 5; 166 -> 232; 167 -> 197
  168 -> 242; 169 -> 236; 170 -> 11; 171 -> 208; 172 -> 251; 173 -> 115; 174 -> 18; 175 -> 4
  176 -> 213; 177 -> 27; 178 -> 159; 179 -> 41; 180 -> 129; 181 -> 167; 182 -> 170; 183 -> 88
  184 -> 99; 185 -> 224; 186 -> 210; 187 -> 48; 188 -> 109; 189 -> 32; 190 -> 103; 191 -> 16
  192 -> 186; 193 -> 202; 194 -> 211; 195 -> 22; 196 -> 47; 197 -> 121; 198 -> 201; 199 -> 220
  200 -> 55; 201 -> 146; 202 -> 198; 203 -> 65; 204 -> 33; 205 -> 94; 206 -> 25; 207 -> 166
  208 -> 249; 209 -> 2; 210 -> 160; 211 -> 214; 212 -> 76; 213 -> 106; 214 -> 250; 215 -> 222
  216 -> 200; 217 -> 58; 218 -> 61; 219 -> 24; 220 -> 82; 221 -> 81; 222 -> 172; 223 -> 104
  224 -> 177; 225 -> 127; 226 -> 28; 227 -> 34; 228 -> 184; 229 -> 19; 230 -> 78; 231 -> 96
  232 -> 133; 233 -> 20; 234 -> 157; 235 -> 95; 236 -> 158; 237 -> 66; 238 -> 169; 239 -> 155
  240 -> 29; 241 -> 126; 242 -> 119; 243 -> 143; 244 -> 49; 245 -> 80; 246 -> 147; 247 -> 139
  248 -> 13; 249 -> 191; 250 -> 15; 251 -> 245; 252 -> 142; 253 -> 141; 254 -> 199
  else -> 194
}

/**
 * Offset table for LogCollectionDialogStrings, with the same selector range as stringOffset.
 */
private fun dialogStringOffset(selector: Int): Int = when (selector) {
  0 -> 156; 1 -> 85; 2 -> 58; 3 -> 232; 4 -> 67; 5 -> 93; 6 -> 221; 7 -> 230
  8 -> 243; 9 -> 0; 10 -> 56; 11 -> 160; 12 -> 195; 13 -> 166; 14 -> 204; 15 -> 36
  16 -> 141; 17 -> 229; 18 -> 222; 19 -> 51; 20 -> 19; 21 -> 61; 22 -> 197; 23 -> 1
  24 -> 132; 25 -> 147; 26 -> 215; 27 -> 196; 28 -> 52; 29 -> 7; 30 -> 90; 31 -> 223
  32 -> 167; 33 -> 231; 34 -> 40; 35 -> 126; 36 -> 159; 37 -> 100; 38 -> 237; 39 -> 171
  40 -> 21; 41 -> 33; 42 -> 208; 43 -> 210; 44 -> 130; 45 -> 203; 46 -> 30; 47 -> 92
  48 -> 5; 49 -> 255; 50 -> 117; 51 -> 82; 52 -> 189; 53 -> 149; 54 -> 41; 55 -> 78
  56 -> 247; 57 -> 175; 58 -> 128; 59 -> 168; 60 -> 98; 61 -> 250; 62 -> 143; 63 -> 253
  64 -> 122; 65 -> 20; 66 -> 105; 67 -> 50; 68 -> 15; 69 -> 251; 70 -> 99; 71 -> 73
  72 -> 165; 73 -> 200; 74 -> 47; 75 -> 4; 76 -> 136; 77 -> 81; 78 -> 113; 79 -> 104
  80 -> 118; 81 -> 158; 82 -> 45; 83 -> 144; 84 -> 26; 85 -> 22; 86 -> 46; 87 -> 206
  88 -> 6; 89 -> 151; 90 -> 120; 91 -> 54; 92 -> 129; 93 -> 184; 94 -> 96; 95 -> 153
  96 -> 88; 97 -> 245; 98 -> 148; 99 -> 95; 100 -> 64; 101 -> 224; 102 -> 194; 103 -> 212
  104 -> 9; 105 -> 134; 106 -> 13; 107 -> 249; 108 -> 60; 109 -> 89; 110 -> 246; 111 -> 77
  112 -> 180; 113 -> 244; 114 -> 233; 115 -> 94; 116 -> 135; 117 -> 140; 118 -> 131; 119 -> 83
  120 -> 75; 121 -> 127; 122 -> 157; 123 -> 11; 124 -> 69; 125 -> 65; 126 -> 76; 127 -> 174
  128 -> 55; 129 -> 124; 130 -> 59; 131 -> 238; 132 -> 164; 133 -> 205; 134 -> 217; 135 -> 43
  136 -> 186; 137 -> 227; 138 -> 79; 139 -> 25; 140 -> 110; 141 -> 248; 142 -> 183; 143 -> 102
  144 -> 178; 145 -> 27; 146 -> 91; 147 -> 48; 148 -> 142; 149 -> 38; 150 -> 37; 151 -> 101
  152 -> 34; 153 -> 39; 154 -> 145; 155 -> 163; 156 -> 252; 157 -> 137; 158 -> 172; 159 -> 68
  160 -> 161; 161 -> 207; 162 -> 209; 163 -> 187; 164 -> 72; 165 -> 201; 166 -> 162; 167 -> 29
  168 -> 74; 169 -> 155; 170 -> 133; 171 -> 154; 172 -> 202; 173 -> 192; 174 -> 218; 175 -> 49
  176 -> 44; 177 -> 193; 178 -> 84; 179 -> 86; 180 -> 103; 181 -> 111; 182 -> 28; 183 -> 254
  184 -> 240; 185 -> 8; 186 -> 112; 187 -> 119; 188 -> 185; 189 -> 169; 190 -> 173; 191 -> 80
  192 -> 87; 193 -> 116; 194 -> 115; 195 -> 213; 196 -> 121; 197 -> 220; 198 -> 32; 199 -> 235
  200 -> 219; 201 -> 225; 202 -> 3; 203 -> 182; 204 -> 199; 205 -> 241; 206 -> 152; 207 -> 57
  208 -> 211; 209 -> 190; 210 -> 23; 211 -> 18; 212 -> 71; 213 -> 228; 214 -> 2; 215 -> 97
  216 -> 107; 217 -> 177; 218 -> 214; 219 -> 170; 220 -> 17; 221 -> 191; 222 -> 16; 223 -> 63
  224 -> 242; 225 -> 139; 226 -> 108; 227 -> 106; 228 -> 239; 229 -> 62; 230 -> 125; 231 -> 181
  232 -> 226; 233 -> 150; 234 -> 179; 235 -> 236; 236 -> 138; 237 -> 176; 238 -> 198; 239 -> 42
  240 -> 70; 241 -> 109; 242 -> 14; 243 -> 53; 244 -> 234; 245 -> 188; 246 -> 66; 247 -> 35
  248 -> 216; 249 -> 24; 250 -> 12; 251 -> 31; 252 -> 146; 253 -> 123; 254 -> 114
  else -> 10
}
