package com.jetbrains.rdserver.vfs

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.vfs.VirtualFile
import com.jetbrains.rd.ide.model.RdFileId
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong

private val fileIds = ConcurrentHashMap<Pair<ClientAppSession, String>, RdFileId>()
private val nextFileId = AtomicLong()

/**
 * The id under which this file is shared with the client of [session], given on first use.
 * Only what compiling needs: every user stops at a hidden string table (BackendUndoManager).
 */
fun VirtualFile.bind(session: ClientAppSession): RdFileId =
  fileIds.computeIfAbsent(session to path) { RdFileId(nextFileId.incrementAndGet()) }
