package com.jetbrains.codeWithMe.model

// The SSH agent calls between the backend and a client. Only what compiling needs: their user, SshAgentForwarder,
// stops at its hidden string table first.

class RequestIdentitiesArg(val requesterProcessInfo: String?)

class SignRequestArg(val keyBlob: ByteArray, val digest: ByteArray, val flags: UInt, val requesterProcessInfo: String?, val comment: String?)

data class SshKeyIdentity(val keyBlob: ByteArray, val comment: ByteArray)

sealed class SignRequestResult

class SuccessSignRequestResult(val signature: ByteArray) : SignRequestResult()

object FailureSignRequestResult : SignRequestResult()
