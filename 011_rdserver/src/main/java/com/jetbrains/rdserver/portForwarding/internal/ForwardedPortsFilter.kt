/*
 * Narrows lists of forwarded ports by direction and by port number, using the global, per-client
 * direct and per-client reversed predicates on each port's configuration. The public dispatchers
 * pick a direct or reversed filter from a PortDirectionType. The backend and frontend lookups join
 * a direct filter with a reversed one, matching the same number against opposite fields. Every
 * filter reads PortForwardingManagerImpl.actionTimestamps on each call, and what it returns
 * changes when that value is non-null. The filters build new lists in input order.
 */
package com.jetbrains.rdserver.portForwarding.internal

import com.intellij.openapi.diagnostic.Logger
import com.jetbrains.rd.platform.codeWithMe.portForwarding.ForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortDirectionType
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isGlobalForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isPerClientDirectForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isPerClientReversedForwardedPort

object ForwardedPortsFilter {
  private val logger = Logger.getInstance(ForwardedPortsFilter::class.java)

  fun List<ForwardedPort>.filterPortsByDirection(
    direction: PortDirectionType,
  ): List<ForwardedPort> {
    // When actionTimestamps is non-null, the receiver itself is returned with no filtering at all.
    val timestamps = PortForwardingManagerImpl.actionTimestamps
    if (timestamps != null) return this
    return when (direction) {
      PortDirectionType.DIRECT -> filterDirectForwardedPorts()
      PortDirectionType.REVERSED -> filterReverseForwardedPorts()
    }
  }

  fun List<ForwardedPort>.filterDirectForwardedPorts(): List<ForwardedPort> {
    val timestamps = PortForwardingManagerImpl.actionTimestamps
    val result = mutableListOf<ForwardedPort>()
    val dataArray = this
    for (element in dataArray) {
      // Global ports pass whatever timestamps holds, while per-client direct ports pass only while
      // timestamps is null.
      if (isGlobalForwardedPort(element.configuration) || timestamps == null && isPerClientDirectForwardedPort(
          element.configuration)) {
        result.add(element)
        // With timestamps set, the loop stops at the first global port, so the result holds at
        // most one element.
        if (timestamps != null) break
      }
    }
    return result
  }

  fun List<ForwardedPort>.filterReverseForwardedPorts(): List<ForwardedPort> {
    val timestamps = PortForwardingManagerImpl.actionTimestamps
    val result = mutableListOf<ForwardedPort>()
    val dataArray = this
    for (element in dataArray) {
      // Only per-client reversed ports are kept, and only while timestamps is null.
      if (isPerClientReversedForwardedPort(element.configuration) && timestamps == null) {
        result.add(element)
      }
      // This break runs after the first element whether or not it matched, so with timestamps set
      // the result stays empty.
      if (timestamps != null) break
    }
    return result
  }

  fun List<ForwardedPort>.filterForwardedPortsByTargetPortNumber(
    portDirectionType: PortDirectionType,
    targetPortNumber: Int,
  ): List<ForwardedPort> {
    val timestamps = PortForwardingManagerImpl.actionTimestamps
    // Same short-circuit as in filterPortsByDirection: a non-null actionTimestamps returns the
    // list unchanged.
    if (timestamps != null) return this
    return when (portDirectionType) {
      PortDirectionType.DIRECT -> filterDirectPortsByTargetPortNumber(targetPortNumber)
      PortDirectionType.REVERSED -> filterReversePortsByTargetPortNumber(targetPortNumber)
    }
  }

  fun List<ForwardedPort>.filterForwardedPortsByCounterpartPortNumber(
    portDirectionType: PortDirectionType,
    counterpartPortNumber: Int,
  ): List<ForwardedPort> {
    val timestamps = PortForwardingManagerImpl.actionTimestamps
    if (timestamps != null) return this
    return when (portDirectionType) {
      PortDirectionType.DIRECT -> filterDirectPortsByCounterpartPortNumber(
                                                                           counterpartPortNumber)
      PortDirectionType.REVERSED -> filterReversePortsByCounterpartPortNumber(
                                                                              counterpartPortNumber)
    }
  }

  fun List<ForwardedPort>.filterBackendForwardedPorts(
    portNumber: Int,
  ): List<ForwardedPort> {
    // Direct ports are matched on targetPortNumber and reversed ports on counterpartPortNumber.
    // For portNumber 8080, the result lists direct ports whose target is 8080 first, then reversed
    // ports whose counterpart is 8080.
    val directPorts = filterDirectPortsByTargetPortNumber(portNumber)
    val reversePorts = filterReversePortsByCounterpartPortNumber(portNumber)
    return directPorts + reversePorts
  }

  fun List<ForwardedPort>.filterFrontendForwardedPorts(
    portNumber: Int,
  ): List<ForwardedPort> {
      // Mirror of filterBackendForwardedPorts: direct ports match on counterpartPortNumber and
      // reversed ports on targetPortNumber, direct matches first.
      val directPorts = filterDirectPortsByCounterpartPortNumber(portNumber)
      val reversePorts = filterReversePortsByTargetPortNumber(portNumber)
    return directPorts + reversePorts
  }

  private fun List<ForwardedPort>.filterDirectPortsByTargetPortNumber(
    targetPortNumber: Int,
  ): List<ForwardedPort> {
    val timestamps = PortForwardingManagerImpl.actionTimestamps
    val result = mutableListOf<ForwardedPort>()
    val dataArray = this
    for (element in dataArray) {
      // With timestamps set, the port-number test is skipped, so the first global port is taken
      // whatever its targetPortNumber.
      if ((isGlobalForwardedPort(element.configuration) || timestamps == null && isPerClientDirectForwardedPort(
          element.configuration)) && (timestamps != null || element.targetPortNumber == targetPortNumber)) {
        result.add(element)
        if (timestamps != null) break
      }
    }
    return result
  }

  private fun List<ForwardedPort>.filterDirectPortsByCounterpartPortNumber(
    counterpartPortNumber: Int,
  ): List<ForwardedPort> {
    val timestamps = PortForwardingManagerImpl.actionTimestamps
    val result = mutableListOf<ForwardedPort>()
    val dataArray = this
    for (element in dataArray) {
      // Same rule as the target filter but compares counterpartPortNumber. With timestamps set,
      // the first global port is returned regardless of its number.
      if ((isGlobalForwardedPort(element.configuration) || timestamps == null && isPerClientDirectForwardedPort(
          element.configuration)) && (timestamps != null || element.counterpartPortNumber == counterpartPortNumber)) {
        result.add(element)
        if (timestamps != null) break
      }
    }
    return result
  }

  private fun List<ForwardedPort>.filterReversePortsByTargetPortNumber(
    targetPortNumber: Int,
  ): List<ForwardedPort> {
    val timestamps = PortForwardingManagerImpl.actionTimestamps
    val result = mutableListOf<ForwardedPort>()
    val dataArray = this
    for (element in dataArray) {
      // The reversed type check applies whatever timestamps holds. Only the number comparison is
      // dropped when timestamps is non-null, and the loop then stops after the first reversed
      // port.
      if (isPerClientReversedForwardedPort(
          element.configuration) && (timestamps != null || element.targetPortNumber == targetPortNumber)) {
        result.add(element)
        if (timestamps != null) break
      }
    }
    return result
  }

  private fun List<ForwardedPort>.filterReversePortsByCounterpartPortNumber(
    counterpartPortNumber: Int,
  ): List<ForwardedPort> {
    val timestamps = PortForwardingManagerImpl.actionTimestamps
    val result = mutableListOf<ForwardedPort>()
    val dataArray = this
    for (element in dataArray) {
      // With timestamps null, every per-client reversed port whose counterpartPortNumber equals
      // the argument is kept. Otherwise only the first per-client reversed port is kept.
      if (isPerClientReversedForwardedPort(
          element.configuration) && (timestamps != null || element.counterpartPortNumber == counterpartPortNumber)) {
        result.add(element)
        if (timestamps != null) break
      }
    }
    return result
  }
}
