// Stand-in for the IDE platform's ErrorHttpResponseException: an HTTP answer with an error status.
package com.intellij.remoteDev.downloader.exceptions

class ErrorHttpResponseException(val responseCode: Int, val presentableMessage: String?) : Exception(presentableMessage)
