package com.jetbrains.rdserver.unattendedHost.connection

import com.intellij.openapi.components.Service
import com.intellij.openapi.components.service
import com.intellij.openapi.project.Project
import com.intellij.openapi.project.impl.ProjectImpl
import com.intellij.openapi.util.Key
import com.jetbrains.rdserver.port.HostPort
import java.net.InetAddress
import java.nio.file.Path

/**
 * The unattended mode of the host: whether it is on, the address it listens on and the projects it opens.
 * Only what compiling needs: its callers stop at their hidden string tables before they reach it.
 */
@Service
class UnattendedModeManagerImpl {
  class Details(val address: Pair<InetAddress?, Int>)

  @Volatile
  var isUnattendedMode: Boolean = false
    private set

  @Volatile
  private var details: Details? = null

  fun setUnattendedMode(value: Boolean) {
    isUnattendedMode = value
  }

  fun initUnattendedMode(address: InetAddress?, port: HostPort): Details =
    Details(address to port.number).also { details = it }

  /** The direct link to this host, once unattended mode is set up. */
  fun remoteDevDirectLink(): String? = details?.let { "tcp://${it.address.first?.hostAddress ?: "localhost"}:${it.address.second}" }

  fun openProject(path: String): Project = ProjectImpl(Path.of(path))

  companion object {
    @JvmField
    val UNATTENDED_HOST_PROJECT_LINK_KEY: Key<String?> = Key.create("UNATTENDED_HOST_PROJECT_LINK")

    val shouldTrustAllProjects: Boolean
      get() = false

    fun getInstance(): UnattendedModeManagerImpl = service()

    /** "true"/"false" as well as "1"/"0"; null for anything else. */
    fun toBooleanWithNumerics(value: String?): Boolean? = when (value?.trim()?.lowercase()) {
      "true", "1" -> true
      "false", "0" -> false
      else -> null
    }
  }
}
