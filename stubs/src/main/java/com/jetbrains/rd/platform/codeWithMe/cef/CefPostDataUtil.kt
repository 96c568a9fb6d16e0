// Stand-in for the rd platform's CEF helpers: the bytes of a browser request's POST body.
package com.jetbrains.rd.platform.codeWithMe.cef

import org.cef.network.CefPostData
import org.cef.network.CefPostDataElement
import java.io.ByteArrayOutputStream

/** The bytes of all byte elements of the body, or null when there is no body. */
fun CefPostData?.asByteArray(): ByteArray? {
  if (this == null || elementCount == 0) return null
  val elements = java.util.Vector<CefPostDataElement>()
  getElements(elements)
  val out = ByteArrayOutputStream()
  for (element in elements) {
    if (element.type != CefPostDataElement.Type.PDE_TYPE_BYTES) continue
    val bytes = ByteArray(element.bytesCount)
    element.getBytes(bytes.size, bytes)
    out.write(bytes)
  }
  return out.toByteArray()
}
