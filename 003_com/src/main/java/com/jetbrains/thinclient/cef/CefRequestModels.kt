package com.jetbrains.thinclient.cef

import com.jetbrains.rd.ide.model.RdCefHeader
import com.jetbrains.rd.ide.model.RdCefRequest
import org.cef.network.CefRequest

/** The protocol model of a browser request: its url, method and headers. */
fun CefRequest.toModel(): RdCefRequest {
  val headers = HashMap<String, String>()
  getHeaderMap(headers)
  return RdCefRequest(url, method, headers.map { RdCefHeader(it.key, it.value) })
}
