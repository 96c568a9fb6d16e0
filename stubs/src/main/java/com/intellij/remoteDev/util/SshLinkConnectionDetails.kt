// Stand-in for the IDE platform's SSH connection details of a remote-development link, as link parameters.
package com.intellij.remoteDev.util

data class SshLinkConnectionDetails(val idePath: String, val projectPath: String, val host: String, val port: Int, val user: String) {
  fun toParams(): Map<String, String> =
    linkedMapOf("idePath" to idePath, "projectPath" to projectPath, "host" to host, "port" to port.toString(), "user" to user)
}
