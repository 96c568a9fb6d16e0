// Stand-in for the IDE platform's builder of remote-development links from link parameters.
package com.intellij.remoteDev.util

import java.net.URLEncoder

object RemoteDevProtocolUtil {
  private fun query(params: Map<String, String>): String =
    params.entries.joinToString("&") { (k, v) -> k + "=" + URLEncoder.encode(v, Charsets.UTF_8) }

  @JvmStatic
  fun createHttpUrl(params: Map<String, String>): String = "http://localhost/remote-dev#" + query(params)

  @JvmStatic
  fun createGatewayUrl(params: Map<String, String>): String = "remote-dev://connect#" + query(params)
}
