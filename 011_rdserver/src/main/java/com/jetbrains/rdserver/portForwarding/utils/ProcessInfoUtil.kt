package com.jetbrains.rdserver.portForwarding.utils

/** Information on the processes of this machine. */
interface ProcessInfoUtil {
  class ProcessInfo(val pid: Int, val commandLine: String)

  /** The process [pid]; its command line is empty if the system does not tell it. */
  fun get(pid: Int): ProcessInfo

  companion object {
    fun getForCurrentOs(): ProcessInfoUtil = object : ProcessInfoUtil {
      override fun get(pid: Int): ProcessInfo {
        val info = ProcessHandle.of(pid.toLong()).orElseThrow { IllegalArgumentException("No process $pid") }.info()
        return ProcessInfo(pid, info.commandLine().orElse(""))
      }
    }
  }
}
