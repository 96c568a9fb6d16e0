/*
 * Holds the port-forwarding tab's reactive UI state: three typed lists of forwarded ports, plus
 * flags for selection, saving, remoteness and input validity. Each port is routed into the
 * reverse, direct or exposed list by its runtime type. Any change to those lists rebuilds
 * allForwardedPorts from them in that fixed order, and removal by index follows the same combined
 * order.
 */
package com.jetbrains.rdserver.unattendedHost.portForwarding.ui

import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.OptProperty
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.ViewableList
import com.jetbrains.rdserver.unattendedHost.portForwarding.ui.data.ForwardedDirectPortUiData
import com.jetbrains.rdserver.unattendedHost.portForwarding.ui.data.ForwardedExposedPortUiData
import com.jetbrains.rdserver.unattendedHost.portForwarding.ui.data.ForwardedPortUiData
import com.jetbrains.rdserver.unattendedHost.portForwarding.ui.data.ForwardedReversePortUiData

data class PortForwardingTabState(
    var isSaving: Boolean = false,
    val hasPorts: Property<Boolean> = Property(false),
    val selectedPort: Property<ForwardedPortUiData?> = Property(null),
    val reverseForwardPorts: ViewableList<ForwardedPortUiData> = ViewableList(),
    val directForwardPorts: ViewableList<ForwardedPortUiData> = ViewableList(),
    val exposedPorts: ViewableList<ForwardedPortUiData> = ViewableList(),
    val allForwardedPorts: ViewableList<ForwardedPortUiData> = ViewableList(),
    val isRemote: Property<Boolean> = Property(false),
    val hasUnsavedChanges: OptProperty<Boolean> = OptProperty(false),
    var hasNoInputErrors: Property<Boolean> = Property(true)
) {
    /**
     * This order sets the order of allForwardedPorts and the index space used by
     * removeForwardedPortAt.
     */
    val allListsForForwardedPorts = listOf(reverseForwardPorts, directForwardPorts, exposedPorts)

    init {
        for (list in allListsForForwardedPorts) {
            // Subscriptions last as long as this object; each list change causes a full rebuild,
            // so addForwardedPorts rebuilds once per item.
            list.advise(Lifetime.Eternal) {
                updateAllForwardedPortsList()
            }
        }
    }

    fun addForwardedPort(portData: ForwardedPortUiData) {
        findTargetForwardedPortsList(portData).add(portData)
    }

    fun addForwardedPorts(portsData: List<ForwardedPortUiData>) {
        for (data in portsData) {
            addForwardedPort(data)
        }
    }

    /**
     * Index counts through the lists in combined order, and an index past the total size returns
     * null. For list sizes 2, 3, 1 and index 3: 3 is not below 2, so it becomes 1, which is below
     * 3, so the direct list's second element is removed.
     */
    fun removeForwardedPortAt(index: Int): ForwardedPortUiData? {
        var indexEffective = index
        for (list in allListsForForwardedPorts) {
            val size = list.size
            if (indexEffective < size) {
                return list.removeAt(indexEffective)
            }
            indexEffective -= size
        }
        return null
    }

    fun removeForwardedPort(portData: ForwardedPortUiData) {
        findTargetForwardedPortsList(portData).remove(portData)
    }

    /**
     * @throws IllegalStateException
     */
    private fun findTargetForwardedPortsList(portUiData: ForwardedPortUiData): ViewableList<ForwardedPortUiData> {
        // Any other subtype throws, and addForwardedPort and removeForwardedPort pass that
        // exception on.
        return when (portUiData) {
            is ForwardedReversePortUiData -> reverseForwardPorts
            is ForwardedExposedPortUiData -> exposedPorts
            is ForwardedDirectPortUiData -> directForwardPorts
            else -> throw IllegalStateException("Unknown port data type: ${portUiData::class.java.simpleName}")
        }
    }

    private fun updateAllForwardedPortsList() {
        // Rebuilt from scratch, so it mirrors all three lists in order whichever one changed.
        allForwardedPorts.clear()
        allForwardedPorts.addAll(reverseForwardPorts)
        allForwardedPorts.addAll(directForwardPorts)
        allForwardedPorts.addAll(exposedPorts)
    }
}
