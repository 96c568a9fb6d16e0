package com.jetbrains.rdserver.unattendedHost.portForwarding.ui.data

import com.jetbrains.rd.platform.codeWithMe.portForwarding.ForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.socket.ServerSocketPortState
import com.jetbrains.rd.util.reactive.Property
import javax.swing.Icon

/** The state of a port's server socket as the port forwarding tab shows it. */
class PortStatusUiData(icon: Icon?) {
  val state: Property<ServerSocketPortState?> = Property(null)
  val icon: Property<Icon?>? = Property(icon)
}

/**
 * A row of the port forwarding tab: the forwarded port (if it is forwarded yet) and the values the user sees and edits.
 * The remote port is the host's side of the port, the local one the client's side (or the URL of an exposed port).
 */
sealed class ForwardedPortUiData(port: ForwardedPort?, remotePort: String, localPort: String) {
  val forwardedPortProperty: Property<ForwardedPort?> = Property(port)
  val nameProperty: Property<String>? = Property(port?.presentation?.name ?: "")
  val descriptionProperty: Property<String>? = Property(port?.presentation?.description ?: "")
  val statusProperty: PortStatusUiData? = PortStatusUiData(port?.presentation?.icon)
  val tooltipProperty: Property<String?> = Property(port?.presentation?.tooltip)
  val isReadOnlyProperty: Property<Boolean> = Property(false)
  val remotePortValueProperty: Property<String> = Property(remotePort)
  val localPortValueProperty: Property<String>? = Property(localPort)

  val name: String? get() = nameProperty?.value

  fun updateStateDependentData(state: ServerSocketPortState) {
    statusProperty?.state?.set(state)
  }
}

/** A host port forwarded to the client. */
class ForwardedDirectPortUiData(port: ForwardedPort?, remotePort: String, localPort: String) : ForwardedPortUiData(port, remotePort, localPort)

/** A client port forwarded to the host. */
class ForwardedReversePortUiData(port: ForwardedPort?, remotePort: String, localPort: String) : ForwardedPortUiData(port, remotePort, localPort)

/** A host port exposed at a URL. */
class ForwardedExposedPortUiData(port: ForwardedPort?, remotePort: String, url: String) : ForwardedPortUiData(port, remotePort, url)
