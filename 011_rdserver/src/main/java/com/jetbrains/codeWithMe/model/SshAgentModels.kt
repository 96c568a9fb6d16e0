package com.jetbrains.codeWithMe.model

// The SSH agent calls between the backend and a client. Only what compiling needs: their user, SshAgentForwarder,
// stops at its hidden string table first.

class RequestIdentitiesArg(val requesterProcessInfo: String?) {
  /** The process asking, as the thin client shows it. */
  val requesterProcess: SshRequesterProcessInfo get() = SshRequesterProcessInfo.of(requesterProcessInfo)
}

class SignRequestArg(val keyBlob: ByteArray, val digest: ByteArray, val flags: UInt, val requesterProcessInfo: String?, val comment: String?) {
  /** The process asking, as the thin client shows it. */
  val requesterProcess: SshRequesterProcessInfo get() = SshRequesterProcessInfo.of(requesterProcessInfo)
}

data class SshKeyIdentity(val keyBlob: ByteArray, val comment: ByteArray)

sealed class SignRequestResult

class SuccessSignRequestResult(val signature: ByteArray) : SignRequestResult()

object FailureSignRequestResult : SignRequestResult() {
  /** The thin client writes the failure as a constructor call. */
  operator fun invoke(): FailureSignRequestResult = this
}

/** The process that asked the backend's agent: its id, executable, process tree and command line. */
class SshRequesterProcessInfo(val pid: Long, val executable: String?, val processTree: String?, val fullCommandLine: String) {
  companion object {
    /** The backend sends the requester as one line of text: its command line. */
    fun of(info: String?): SshRequesterProcessInfo = SshRequesterProcessInfo(-1, null, null, info ?: "")
  }
}
