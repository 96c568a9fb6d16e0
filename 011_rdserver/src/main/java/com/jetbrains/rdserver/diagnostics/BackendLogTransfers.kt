package com.jetbrains.rdserver.diagnostics

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.project.Project
import com.intellij.platform.util.progress.ProgressReporter
import com.intellij.util.io.Compressor
import com.intellij.util.text.UniqueNameGenerator
import com.jetbrains.rd.ide.model.FileTransmissionRequest
import com.jetbrains.rd.platform.codeWithMe.diagnostics.LogTransmissionException
import java.io.File
import java.util.concurrent.CompletableFuture

// The log collection pieces the first commit names but does not contain. Only what compiling needs: their only
// user, BackendDiagnosticsUtilKt, stops at its hidden string table first.

/** Sends files to the client of a session (a per-client service). */
interface BackendFileTransmissionHost {
  fun sendFileAsync(file: File, request: FileTransmissionRequest): CompletableFuture<Unit>
}

val ClientAppSession.transmissionHost: BackendFileTransmissionHost
  get() = getService(BackendFileTransmissionHost::class.java)

/** Writes the clients' log archives, each under its client's name, into the zip [file]. */
@Suppress("UNUSED_PARAMETER")
internal fun archiveLogs(project: Project?, file: File, userLogs: List<Triple<File?, String, String?>>) {
  Compressor.Zip(file).use { archiveUserLogs(userLogs, UniqueNameGenerator(), it) }
}

/** The log archive of the client of [session] with the client's name, or no archive and the reason. */
@Suppress("UNUSED_PARAMETER")
internal suspend fun collectSessionLogs(reporter: ProgressReporter, session: ClientAppSession): Triple<File?, String, String?> =
  try {
    Triple(getLogsFromClient(session), session.name, null)
  }
  catch (e: LogTransmissionException) {
    Triple(null, session.name, e.message)
  }

/** Fetches the client's log archive at [path] into a local file; no client transfers files here, so none. */
@Suppress("UNUSED_PARAMETER")
internal suspend fun transferLogFromClient(path: String, name: String, session: ClientAppSession): File? = null
