/*
 * Keeps a port-forwarding tab's UI state in step with per-client port events. Each callback first
 * drops ports that ForwardedPortUtil.isNonUserTcpPort flags. It then either adds or removes a row
 * in the shared PortForwardingTabState, or finds the matching ForwardedPortUiData through
 * findForwardedPortUiDataForPort and sets one of its properties. Change events for ports without a
 * row are dropped, so they only take effect after portAdded has created that row. The lifetime
 * given at construction is passed to each row created for an added port.
 */
package com.jetbrains.rdserver.unattendedHost.portForwarding.ui

import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.diagnostic.logger
import com.jetbrains.rd.platform.codeWithMe.portForwarding.ForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PerClientPortListener
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isExposedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isPerClientReversedForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.socket.ServerSocketPortState
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rdserver.portForwarding.utils.ForwardedPortUtil
import com.jetbrains.rdserver.unattendedHost.portForwarding.ui.data.ForwardPortUiDataFactory
import com.jetbrains.rdserver.unattendedHost.portForwarding.ui.data.ForwardedPortUiData
import javax.swing.Icon

class PortForwardingTabStateUpdater(private val lifetime: Lifetime, private val state: PortForwardingTabState) : PerClientPortListener {
  companion object {
    private val logger = logger<Companion>()
  }

  override fun portAdded(session: ClientAppSession, port: ForwardedPort) {
    if (ForwardedPortUtil.isNonUserTcpPort(port)) {
      return
    }

    // Ports appearing while the tab state is being saved are ignored
    if (state.isSaving) {
      return
    }

    // Skips a port that already has a row, so a repeated add event does not create a duplicate;
    // matching uses the same target-port rules as the other callbacks.
    if (findForwardedPortUiDataForPort(port) != null) {
      return
    }

    val uiData = ForwardPortUiDataFactory.createUiDataFromForwardedPort(lifetime, port)
    state.addForwardedPort(uiData)
  }

  override fun portRemoved(session: ClientAppSession, port: ForwardedPort) {
    if (ForwardedPortUtil.isNonUserTcpPort(port)) {
      return
    }

    val uiData = findForwardedPortUiDataForPort(port)
    // Removing a port that has no row is only logged, not treated as an error.
    if (uiData == null) {
      logger.info("No ForwardedPortUiData found for port")
      return
    }
    state.removeForwardedPort(uiData)
  }

  override fun nameChanged(
    session: ClientAppSession,
    port: ForwardedPort,
    oldName: String?,
    newName: String?
  ) {
    if (ForwardedPortUtil.isNonUserTcpPort(port)) {
      return
    }

    val uiData = findForwardedPortUiDataForPort(port)
    if (uiData == null) {
      return
    }
    // Properties on the row may be null, and a missing one means the change is dropped; a null new
    // name is stored as an empty string.
    with(uiData.nameProperty) {
      if (this == null) {
        return
      }
      set(newName ?: "")
    }

  }

  override fun descriptionChanged(
    session: ClientAppSession,
    port: ForwardedPort,
    oldDescription: String?,
    newDescription: String?
  ) {
    if (ForwardedPortUtil.isNonUserTcpPort(port)) {
      return
    }

    val uiData = findForwardedPortUiDataForPort(port)
    if (uiData == null) {
      return
    }
    with(uiData.descriptionProperty) {
      if (this == null) {
        return
      }
      set(newDescription ?: "")
    }
  }

  override fun iconChanged(session: ClientAppSession, port: ForwardedPort, oldIcon: Icon?, newIcon: Icon?) {
    if (ForwardedPortUtil.isNonUserTcpPort(port)) {
      return
    }

    // A null new icon leaves the current icon in place rather than clearing it.
    if (newIcon == null) {
      return
    }

    val uiData = findForwardedPortUiDataForPort(port)
    if (uiData == null) {
      return
    }
    with(uiData.statusProperty) {
      if (this == null) {
        return
      }
      // Both the status property and its icon may be null, and either one missing drops the
      // change.
      with(this.icon) {
        if (this == null) {
          return
        }
        set(newIcon)
      }
    }
  }

  override fun tooltipChanged(session: ClientAppSession, port: ForwardedPort, oldTooltip: String?, newTooltip: String?) {
    if (ForwardedPortUtil.isNonUserTcpPort(port)) {
      return
    }

    val uiData = findForwardedPortUiDataForPort(port)
    if (uiData == null) {
      return
    }
    // Unlike name and description, a null tooltip is passed through as null.
    with(uiData.tooltipProperty) {
      if (this == null) {
        return
      }
      set(newTooltip)
    }
  }

  override fun becameReadOnly(session: ClientAppSession, port: ForwardedPort, reason: String?) {
    if (ForwardedPortUtil.isNonUserTcpPort(port)) {
      return
    }

    val uiData = findForwardedPortUiDataForPort(port)
    if (uiData == null) {
      logger.info("No ForwardedPortUiData found for port")
      return
    }
    // The read-only reason overwrites the tooltip, so a later tooltipChanged event replaces it
    // again.
    with(uiData) {
      isReadOnlyProperty.set(true)
      tooltipProperty.set(reason)
    }
  }

  override fun exposedUrlChanged(session: ClientAppSession, port: ForwardedPort, newUrl: String) {
    if (ForwardedPortUtil.isNonUserTcpPort(port)) {
      return
    }

    val uiData = findForwardedPortUiDataForPort(port)
    if (uiData == null) {
      return
    }
    // The exposed URL is written into the row's local port value.
    with(uiData.localPortValueProperty) {
      if (this == null) {
        return
      }
      set(newUrl)
    }
  }

  override fun stateChanged(session: ClientAppSession, port: ForwardedPort, newState: ServerSocketPortState) {
    if (ForwardedPortUtil.isNonUserTcpPort(port)) {
      return
    }

    val uiData = findForwardedPortUiDataForPort(port)
    // A state change for a port with no row is ignored without logging.
    uiData?.updateStateDependentData(newState)
  }

  private fun findForwardedPortUiDataForPort(port: ForwardedPort): ForwardedPortUiData? {
    // Chooses the list by port kind; the reversed check runs first, so a port that also counts as
    // exposed is searched only among reverse-forward rows.
    val searchList = if (isPerClientReversedForwardedPort(port.configuration)) {
      state.reverseForwardPorts
    } else if (isExposedPort(port.configuration)) {
      state.exposedPorts
    } else {
      state.directForwardPorts
    }
    // A row matches if its stored port targets the same number, or if its remote-port text parses
    // to that number. For example, a row with remote text "8080" and no stored port still matches
    // a port targeting 8080. Non-numeric text parses to null and never matches, and the first
    // match wins.
    val uiData = searchList.firstOrNull {
      val matchesByPort = it.forwardedPortProperty.value?.targetPortNumber == port.targetPortNumber
      val matchesByRemotePort = it.remotePortValueProperty.value.toIntOrNull() == port.targetPortNumber
      matchesByPort || matchesByRemotePort
    }
    logger.info("Found ForwardedPortUiData ${uiData?.name} for port ${uiData?.forwardedPortProperty?.value}")
    return uiData
  }
}
