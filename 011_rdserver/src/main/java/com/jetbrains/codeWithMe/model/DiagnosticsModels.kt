package com.jetbrains.codeWithMe.model

import java.util.UUID

// The diagnostics answers of the backend to a client. Only what compiling needs: their user, BackendDiagnosticsUtilKt,
// stops at its hidden string table first.

/** The fingerprints of the backend's sessions, matched against the client's to pick the logs that belong together. */
data class FingerprintsData(val fingerprints: List<String>)

/** A log archive the backend sends to a client: the transfer's file name and id. */
data class LogFileData(val name: String, val uuid: UUID)
