/*
 * Looks up the process with the given pid through the current operating system's process info
 * helper and returns its command line.
 */
package com.jetbrains.rdserver.connection

import com.jetbrains.rdserver.portForwarding.utils.ProcessInfoUtil

private suspend fun CommandLineFetcher(pid: Int): String =
    ProcessInfoUtil.getForCurrentOs().get(pid).commandLine
