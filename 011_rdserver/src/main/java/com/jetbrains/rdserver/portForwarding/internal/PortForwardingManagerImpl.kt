/*
 * Keeps the list of forwarded ports for a remote-development server and the rules for adding and
 * removing them. createDirectPort adds a port straight after validation, while createReversePort
 * also asks the connected controller session to confirm before adding. Every create path requires
 * the event dispatch thread and the portForwardingEnabled flag, and checks the new port against a
 * snapshot of the current list before the list changes. The getPorts overloads return filtered
 * copies of that shared list. Log and error texts come from decodeString, which reverses a
 * per-character XOR scheme over a table built once in the companion initializer.
 */
package com.jetbrains.rdserver.portForwarding.internal

import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.debug
import com.intellij.util.application
import com.intellij.util.concurrency.ThreadingAssertions
import com.intellij.util.concurrency.annotations.RequiresEdt
import com.jetbrains.codeWithMe.model.portForwardingModel
import com.jetbrains.rd.platform.codeWithMe.portForwarding.ForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortAlreadyForwardedException
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortConfiguration
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortDirectionType
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortForwardingManager
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortForwardingResult
import com.jetbrains.rd.platform.codeWithMe.portForwarding.PortPresentation
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isExposedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isGlobalForwardedPort
import com.jetbrains.rd.platform.codeWithMe.portForwarding.isPerClientReversedForwardedPort
import com.jetbrains.rd.platform.util.idea.LifetimedService
import com.jetbrains.rd.util.reactive.IViewableList
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.ViewableList
import com.jetbrains.rdserver.core.protocol
import com.jetbrains.rdserver.portForwarding.PortForwardingConfiguration
import com.jetbrains.rdserver.portForwarding.internal.configuration.PerClientTcpForwardingConfigurationImpl
import com.jetbrains.rdserver.portForwarding.internal.configuration.PerClientTcpReversedForwardingConfigurationImpl
import com.jetbrains.rdserver.unattendedHost.getControllerSessionOrNull

/**
 * Subclasses supply the remaining PortForwardingManager members and call the protected create
 * methods; the single ViewableList below is the shared state every method reads or changes.
 */
abstract class PortForwardingManagerImpl : LifetimedService(), PortForwardingManager {

    /**
     * Starts false, so every create call throws through assertPortForwardingEnabled until
     * something sets this property to true.
     */
    val portForwardingEnabled: Property<Boolean> = Property(false)

    /**
     * Only this class adds to or removes from the list; because it is a ViewableList, subscribers
     * see each add and remove as it happens.
     */
    private val mutableForwardedPortsList: ViewableList<ForwardedPortImpl> = ViewableList<ForwardedPortImpl>()
    /**
     * Returns the same list object typed as read-only, not a copy, so callers see later changes
     * but cannot modify it through this type.
     */
    internal val forwardedPorts: IViewableList<ForwardedPortImpl> get() = mutableForwardedPortsList

    /**
     * Keeps the older exception-based contract on top of createDirectPort: success returns the
     * port, and any error is rethrown instead of returned.
     */
    @Deprecated("Please use tryCreatePort() method instead.")
    protected fun createPort(
        portNumber: Int,
        labels: Set<String>,
        configuration: PortConfiguration,
        presentation: PortPresentation
    ): ForwardedPort {
        // Only direct creation is used here, so a reverse-forwarding configuration passed in is
        // never confirmed by users on this path.
        val result = createDirectPort(
            portNumber = portNumber,
            configuration = configuration,
            presentation = presentation,
            labels = labels
        )

        return when (result) {
            is PortForwardingResult.Success -> result.port
            else -> {
                // The cast holds because any result that is not Success is expected to be an
                // Error; a result of another kind would fail here with a cast exception.
                result as PortForwardingResult.Error
                // Errors other than "already forwarded" become a plain IllegalStateException
                // carrying the result's message.
                if (result !is PortForwardingResult.PortAlreadyForwarded) {
                    error(result.message)
                }
                // The conflict is looked up on the side that matches the port's direction:
                // frontend ports for per-client reversed configurations, backend ports for all
                // others.
                val isPerClientReversed = isPerClientReversedForwardedPort(configuration)
                val conflictedPorts = if (isPerClientReversed) {
                    with(ForwardedPortsFilter) { forwardedPorts.filterFrontendForwardedPorts(portNumber) }
                } else {
                    with(ForwardedPortsFilter) { forwardedPorts.filterBackendForwardedPorts(portNumber) }
                }
                // single() requires exactly one matching port, so zero or several conflicts end in
                // an exception from single() rather than PortAlreadyForwardedException.
                throw PortAlreadyForwardedException(
                    result.message,
                    conflictedPorts.single()
                )
            }
        }
    }

    /**
     * Adds a port without asking anyone, after the thread check, the enabled check and validation;
     * a failed validation returns its error and leaves the list unchanged.
     */
    protected fun createDirectPort(
        portNumber: Int,
        configuration: PortConfiguration,
        presentation: PortPresentation,
        labels: Set<String> = emptySet()
    ): PortForwardingResult {
        ThreadingAssertions.assertEventDispatchThread()
        assertPortForwardingEnabled()

        // The port object is built before validation because the validator compares the complete
        // candidate, with its configuration and labels, against existing ports.
        val port = ForwardedPortImpl.create(portNumber, labels, configuration, presentation)

        // toList() hands the validator a snapshot, so it sees a fixed set of ports; a non-null
        // result is an error result returned right away.
        ForwardedPortValidator.validatePort(forwardedPorts.toList(), port)?.let { return it }

        logger.info(
            decodeString(-608951220 - -8693, 608951220 - 5859, 71528994280481L.toInt()) + portNumber +
                    decodeString(-608951220 - -8706, 608951220 - 5734, 71528994280481L.toInt()) +
                    port.configuration::class.java.simpleName +
                    decodeString(-608951220 - -8707, 608951220 - 12864, 71528994280481L.toInt()) +
                    configuration.getMoniker() +
                    decodeString(-608951220 - -8704, 608951220 + 8487, 71528994280481L.toInt()) + labels
        )

        // The port is added only after validation passes, so the list never holds a port that
        // failed validation.
        mutableForwardedPortsList.add(port)

        logger.info(decodeString(-608951220 - -8705, 608951220 + 8226, 71528994280481L.toInt()) + portNumber)
        return PortForwardingResult.Success(port)
    }

    /**
     * Suspends while the controller session answers a confirmation request; the port is added only
     * on a positive answer, otherwise DeclinedByUsers is returned.
     */
    protected suspend fun createReversePort(
        portNumber: Int,
        configuration: PortConfiguration,
        presentation: PortPresentation,
        labels: Set<String> = emptySet()
    ): PortForwardingResult {
        ThreadingAssertions.assertEventDispatchThread()
        assertPortForwardingEnabled()

        val port = ForwardedPortImpl.create(portNumber, labels, configuration, presentation)

        // Validation runs before the confirmation request, so an invalid port returns its error
        // without prompting anyone.
        ForwardedPortValidator.validatePort(forwardedPorts.toList(), port)?.let { return it }

        // A missing controller session does not count as a decline: isForwardingConfirmed throws
        // in that case.
        if (!isForwardingConfirmed(portNumber)) {
            return PortForwardingResult.DeclinedByUsers(portNumber)
        }

        // The add happens after the suspension, so the list is read for validation and written
        // here at two different moments.
        mutableForwardedPortsList.add(port)

        logger.info(decodeString(-1686084480 - 7964, -1686084480 - 21007, 90230359037710L.toInt()) + portNumber)
        return PortForwardingResult.Success(port)
    }

    override val isPortForwardingEnabled: Boolean
        get() = portForwardingEnabled.value

    /**
     * Marks the port invalid before removing it, so a holder of the ForwardedPort object can tell
     * it is no longer forwarded.
     */
    @RequiresEdt
    override fun removePort(port: ForwardedPort): Boolean {
        logger.info(decodeString(-84409080 - 10713, 84409080 + 24965, 85006077135193L.toInt()) + port.targetPortNumber)
        // The cast below holds because only ForwardedPortImpl instances are ever added to the
        // list, and membership is checked first.
        return if (port in mutableForwardedPortsList) {
            (port as ForwardedPortImpl).isValid = false
            mutableForwardedPortsList.remove(port)
        }
        else {
            // A port that is not in the list is only logged at debug level and reported as false,
            // so removing the same port twice is harmless.
            logger.debug {
                decodeString(-84409080 - 10716, 84409080 + 18212, 85006077135193L.toInt()) + port.targetPortNumber +
                        decodeString(-84409080 - 10715, 84409080 + 27311, 85006077135193L.toInt())
            }
            false
        }
    }

    /**
     * filter builds a new list, so the result does not change when ports are added or removed
     * later.
     */
    @RequiresEdt
    override fun getPorts(label: String): List<ForwardedPort> {
        return mutableForwardedPortsList.filter { it.labels.contains(label) }
    }

    /**
     * Returns a copy so callers can iterate it while the live list keeps changing.
     */
    @RequiresEdt
    override fun getPorts(): List<ForwardedPort> {
        val buf = mutableForwardedPortsList
        return buf.toList()
    }

    /**
     * Matches only DIRECT ports whose target port number equals hostPortNumber; reverse ports with
     * the same number are left out.
     */
    @RequiresEdt
    @Deprecated("Please use getPorts() method instead or consider using methods from one of the dedicated interfaces: [GlobalPortForwardingManager] or [PerClientPortForwardingManager].")
    override fun getPorts(hostPortNumber: Int): List<ForwardedPort> {
        return with(ForwardedPortsFilter) { forwardedPorts.filterForwardedPortsByTargetPortNumber(
            PortDirectionType.DIRECT,
            hostPortNumber
        ) }
    }

    /**
     * Throws IllegalArgumentException rather than IllegalStateException even though the cause is
     * the manager's state, so callers catching one type will not catch the other.
     */
    private fun assertPortForwardingEnabled() {
        if (!isPortForwardingEnabled) {
            throw IllegalArgumentException(
                decodeString(1447143870 + 22928, -1447143870 - 48249, 125926993940796L.toInt())
            )
        }
    }

    /**
     * Gives the short configuration text used in the creation log: the exposed URL for URL
     * exposure, the forwarding type for TCP forwarding, and an error for any other configuration
     * kind.
     */
    private fun PortConfiguration.getMoniker(): String {
        return when (this) {
            is PortConfiguration.UrlExposure -> this.exposedUrl
            is PortConfiguration.TcpForwarding -> type.toString()
            else -> error(
                decodeString(-644471190 + 61256, -644340120 - 62561, 134772423182275L.toInt()) + this::class.java
            )
        }
    }

    /**
     * The branch taken depends on both the configuration kind and the isPerClient flag: for
     * example, a global port checked with isPerClient = true skips the first branch, and unless it
     * is an exposed port it ends in error().
     */
    private fun checkPort(port: ForwardedPort, isPerClient: Boolean) {
        // Every branch that does not throw here first has its target port inside validPortsRange.
        val validPortRange = PortForwardingConfiguration.validPortsRange
        check(port.targetPortNumber in validPortRange) {
            decodeString(387573990 - 20106, -387573990 - 2185, 34638523680812L.toInt()) + port.targetPortNumber +
                    decodeString(387573990 - 20115, 387573990 - 19066, 34638523680812L.toInt())
        }

        val configuration = port.configuration
        if (isGlobalForwardedPort(configuration) && !isPerClient) {
            assertPortNotForwarded(port.targetPortNumber)
            return
        } else if (configuration is PerClientTcpForwardingConfigurationImpl && isPerClient) {
            assertPortNumber(configuration.attributes.preferredPortNumber)
            assertPortNotForwarded(port.targetPortNumber)
            return
        } else if (configuration is PerClientTcpReversedForwardingConfigurationImpl && isPerClient) {
            assertPortNumber(configuration.attributes.preferredPortNumber)
            assertPortNotForwarded(port.targetPortNumber)
            return
        } else if (isExposedPort(configuration)) {
            return
        } else {
            error(
                decodeString(387573990 - 20116, -387573990 + 4461, 34638523680812L.toInt()) +
                        configuration::class.java.name
            )
        }
    }

    /**
     * Same range check as assertPortNumberInRange, with a shorter message that contains only the
     * port number.
     */
    private fun assertPortNumber(portNumber: Int) {
        val validPortRange = PortForwardingConfiguration.validPortsRange
        check(portNumber in validPortRange) {
            decodeString(-568974870 - 31344, 568974870 + 28551, 7555416487175L.toInt()) + portNumber
        }
    }

    /**
     * The failure message includes both the allowed range and the rejected number.
     */
    private fun assertPortNumberInRange(portNumber: Int) {
        val validPortRange = PortForwardingConfiguration.validPortsRange
        check(portNumber in validPortRange) {
            decodeString(-441574830 + 4696, 441574830 - 21105, 15062891888342L.toInt()) +
                    PortForwardingConfiguration.validPortsRange +
                    decodeString(-441574830 + 4699, -441574830 + 13428, 15062891888342L.toInt()) + portNumber
        }
    }

    /**
     * Looks only at backend-side ports with this number and reports the first match as the
     * conflicting port.
     */
    private fun assertPortNotForwarded(portNumber: Int) {
        val targetedPorts = with(ForwardedPortsFilter) { forwardedPorts.filterBackendForwardedPorts(portNumber) }
        if (targetedPorts.isNotEmpty()) {
            throw PortAlreadyForwardedException(
                decodeString(-968214090 + 22278, 968214090 - 35376, 99863252779718L.toInt()) + portNumber +
                        decodeString(-968214090 + 22281, 968214090 - 31071, 99863252779718L.toInt()),
                targetedPorts.first()
            )
        }
    }

    /**
     * Needs a controller session and throws when none exists; otherwise suspends until the
     * frontend answers the confirmation call, and logs that answer before returning it.
     */
    private suspend fun isForwardingConfirmed(portNumber: Int) : Boolean {
        val session = application.getControllerSessionOrNull()
            ?: error(decodeString(924960990 - 55882, 924829920 + 60546, 80113100078316L.toInt()) + portNumber)
        // The boolean returned is the frontend's answer to askReverseForwardingConfirmation for
        // this port number.
        return session.protocol.portForwardingModel.askReverseForwardingConfirmation.startSuspending(portNumber)
            .also {
                logger.info(
                    decodeString(924960990 - 55859, 924960990 - 60009, 80113100078316L.toInt()) + portNumber +
                            decodeString(924960990 - 55860, -924960990 + 54804, 80113100078316L.toInt()) + it
                )
            }
    }

    /**
     * Holds the string table and its cache, shared by all instances and built once when the class
     * is initialized.
     */
    companion object {
        /**
         * Always null here; nothing in this class assigns or reads it.
         */
        internal val actionTimestamps: LongArray? = null
        private val strings: Array<String>
        /**
         * Each entry is filled on the first decodeString call for its index and reused after that.
         */
        private val decodedCache: Array<String?>

        // Builds the table of encrypted strings from two packed segments
        init {
            // Holds 36 entries, so the two segments together can supply at most 36 strings before
            // count runs past the array.
            val table = arrayOfNulls<String>(36)
            var count = 0
            var data = ""
            var dataLength = data.length
            var segmentLength = 6
            var offset = -1
            var key = 74
            var lastPart = false
            // Each pass takes segmentLength characters after offset, transforms them, and reads
            // the length of the next segment from the character that follows; when a data block
            // runs out, the loop switches once to the second block with a new key.
            while (true) {
                offset++
                val chars = data.substring(offset, offset + segmentLength).toCharArray()
                var j = 0
                do {
                    // The mask repeats every seven characters, so characters 0 and 7 of a segment
                    // get the same mask.
                    val mask = when (j % 7) {
                        0 -> 13; 1 -> 122; 2 -> 41; 3 -> 95; 4 -> 49; 5 -> 51; else -> 16
                    }
                    chars[j] = (chars[j].code xor (key xor mask)).toChar()
                    j++
                } while (j < chars.size)
                // intern() lets equal table strings share one instance.
                table[count++] = String(chars).intern()
                offset += segmentLength
                if (offset < dataLength) {
                    segmentLength = data[offset].code
                    continue
                }
                // lastPart is set on the first switch, so the loop ends after the second block
                // runs out.
                if (lastPart) break
                data = ""
                dataLength = data.length
                // The first segment of the second block has a fixed length instead of one read
                // from the data.
                segmentLength = '/'.code
                offset = -1
                key = 118
                lastPart = true
            }
            @Suppress("UNCHECKED_CAST")
            strings = table as Array<String>
            decodedCache = arrayOfNulls(36)
        }

        private val logger = Logger.getInstance(PortForwardingManagerImpl::class.java)

        // Decrypts an entry of the string table and caches the result
        private fun decodeString(
            session: Int,
            passes: Int,
            id: Int
        ): String {
            // Combines the first and third arguments into a 16-bit index, which must fall inside
            // the 36-entry arrays or the lookups below throw.
            val index: Int = (session xor id xor 0xFFFFD267.toInt()) and 0xFFFF
            var decoded: String? = decodedCache[index]
            if (decoded == null) {
                val chars: CharArray = strings[index].toCharArray()
                // Only the low 8 bits of the first character choose the seed, so characters whose
                // codes differ only above bit 7 get the same seed.
                val lower = chars[0].code and 0xFF
                val seed: Int = when (lower) {
                    0x00 -> 0x7A; 0x01 -> 0xE9; 0x02 -> 0x80; 0x03 -> 0xC2; 0x04 -> 0x69; 0x05 -> 0xF3; 0x06 -> 0x55; 0x07 -> 0x60
                    0x08 -> 0x52; 0x09 -> 0x82; 0x0A -> 0xEC; 0x0B -> 0xD5; 0x0C -> 0xC9; 0x0D -> 0x13; 0x0E -> 0xE1; 0x0F -> 0x0A
                    0x10 -> 0xEA; 0x11 -> 0x57; 0x12 -> 0x0E; 0x13 -> 0x21; 0x14 -> 0x89; 0x15 -> 0x33; 0x16 -> 0xBF; 0x17 -> 0xCB
                    0x18 -> 0x19; 0x19 -> 0x4A; 0x1A -> 0x4B; 0x1B -> 0x7D; 0x1C -> 0x25; 0x1D -> 0x9E; 0x1E -> 0x8E; 0x1F -> 0x73
                    0x20 -> 0xC7; 0x21 -> 0xDF; 0x22 -> 0x1E; 0x23 -> 0x6F; 0x24 -> 0xDC; 0x25 -> 0x93; 0x26 -> 0x3E; 0x27 -> 0xB6
                    0x28 -> 0x05; 0x29 -> 0x99; 0x2A -> 0xA3; 0x2B -> 0x3C; 0x2C -> 0xBD; 0x2D -> 0xBC; 0x2E -> 0xED; 0x2F -> 0x36
                    0x30 -> 0x1F; 0x31 -> 0x4F; 0x32 -> 0x08; 0x33 -> 0xEE; 0x34 -> 0xB7; 0x35 -> 0x67; 0x36 -> 0x58; 0x37 -> 0x06
                    0x38 -> 0x00; 0x39 -> 0x38; 0x3A -> 0x9F; 0x3B -> 0x71; 0x3C -> 0x24; 0x3D -> 0xBB; 0x3E -> 0x78; 0x3F -> 0xD9
                    0x40 -> 0xE5; 0x41 -> 0xB8; 0x42 -> 0xB5; 0x43 -> 0x29; 0x44 -> 0x1B; 0x45 -> 0x30; 0x46 -> 0x83; 0x47 -> 0x0F
                    0x48 -> 0x63; 0x49 -> 0x8F; 0x4A -> 0x02; 0x4B -> 0xAC; 0x4C -> 0x87; 0x4D -> 0x0C; 0x4E -> 0x6E; 0x4F -> 0x39
                    0x50 -> 0xC4; 0x51 -> 0x8A; 0x52 -> 0x4D; 0x53 -> 0x97; 0x54 -> 0xE3; 0x55 -> 0xFF; 0x56 -> 0xFD; 0x57 -> 0xA1
                    0x58 -> 0xCE; 0x59 -> 0x98; 0x5A -> 0x1C; 0x5B -> 0x72; 0x5C -> 0x66; 0x5D -> 0xD4; 0x5E -> 0x20; 0x5F -> 0xC6
                    0x60 -> 0xBE; 0x61 -> 0x28; 0x62 -> 0x0D; 0x63 -> 0xD0; 0x64 -> 0xDE; 0x65 -> 0xCC; 0x66 -> 0x03; 0x67 -> 0x56
                    0x68 -> 0xD7; 0x69 -> 0xCA; 0x6A -> 0x9D; 0x6B -> 0xDD; 0x6C -> 0x53; 0x6D -> 0xC3; 0x6E -> 0x2A; 0x6F -> 0xC5
                    0x70 -> 0x88; 0x71 -> 0xE0; 0x72 -> 0x5F; 0x73 -> 0x61; 0x74 -> 0xC0; 0x75 -> 0x11; 0x76 -> 0xAD; 0x77 -> 0x7B
                    0x78 -> 0x40; 0x79 -> 0x6C; 0x7A -> 0xAE; 0x7B -> 0x77; 0x7C -> 0xD8; 0x7D -> 0xBA; 0x7E -> 0xB2; 0x7F -> 0x4C
                    0x80 -> 0x47; 0x81 -> 0xAB; 0x82 -> 0xF2; 0x83 -> 0xA2; 0x84 -> 0xA5; 0x85 -> 0xA6; 0x86 -> 0x90; 0x87 -> 0x8D
                    0x88 -> 0xC1; 0x89 -> 0x45; 0x8A -> 0x50; 0x8B -> 0xD6; 0x8C -> 0xB3; 0x8D -> 0x2E; 0x8E -> 0x65; 0x8F -> 0x9C
                    0x90 -> 0x62; 0x91 -> 0x96; 0x92 -> 0xA8; 0x93 -> 0x17; 0x94 -> 0x7F; 0x95 -> 0x22; 0x96 -> 0x14; 0x97 -> 0x48
                    0x98 -> 0x16; 0x99 -> 0x0B; 0x9A -> 0xF7; 0x9B -> 0xD3; 0x9C -> 0x46; 0x9D -> 0xB9; 0x9E -> 0x70; 0x9F -> 0x5B
                    0xA0 -> 0x41; 0xA1 -> 0x2D; 0xA2 -> 0xF5; 0xA3 -> 0x37; 0xA4 -> 0xEB; 0xA5 -> 0xE8; 0xA6 -> 0xF8; 0xA7 -> 0xA9
                    0xA8 -> 0xE2; 0xA9 -> 0x12; 0xAA -> 0x2C; 0xAB -> 0x76; 0xAC -> 0xE6; 0xAD -> 0x31; 0xAE -> 0xD1; 0xAF -> 0x3B
                    0xB0 -> 0x3F; 0xB1 -> 0x7C; 0xB2 -> 0xA4; 0xB3 -> 0xFA; 0xB4 -> 0xB4; 0xB5 -> 0xF0; 0xB6 -> 0x86; 0xB7 -> 0xF4
                    0xB8 -> 0x32; 0xB9 -> 0x1A; 0xBA -> 0x07; 0xBB -> 0xCF; 0xBC -> 0x10; 0xBD -> 0xCD; 0xBE -> 0x01; 0xBF -> 0x94
                    0xC0 -> 0x2F; 0xC1 -> 0x5C; 0xC2 -> 0x35; 0xC3 -> 0x84; 0xC4 -> 0x5D; 0xC5 -> 0x09; 0xC6 -> 0x26; 0xC7 -> 0x18
                    0xC8 -> 0xF1; 0xC9 -> 0x75; 0xCA -> 0x51; 0xCB -> 0x6A; 0xCC -> 0x9A; 0xCD -> 0x3A; 0xCE -> 0xA0; 0xCF -> 0x44
                    0xD0 -> 0xE4; 0xD1 -> 0x81; 0xD2 -> 0x27; 0xD3 -> 0xB0; 0xD4 -> 0xFE; 0xD5 -> 0x04; 0xD6 -> 0xC8; 0xD7 -> 0x7E
                    0xD8 -> 0x5A; 0xD9 -> 0xE7; 0xDA -> 0x4E; 0xDB -> 0x92; 0xDC -> 0x42; 0xDD -> 0xB1; 0xDE -> 0x5E; 0xDF -> 0xA7
                    0xE0 -> 0xAF; 0xE1 -> 0xAA; 0xE2 -> 0x34; 0xE3 -> 0x54; 0xE4 -> 0x74; 0xE5 -> 0x43; 0xE6 -> 0x59; 0xE7 -> 0xD2
                    0xE8 -> 0x3D; 0xE9 -> 0x2B; 0xEA -> 0x49; 0xEB -> 0xEF; 0xEC -> 0x15; 0xED -> 0x6D; 0xEE -> 0x91; 0xEF -> 0x8C
                    0xF0 -> 0xDA; 0xF1 -> 0x1D; 0xF2 -> 0x79; 0xF3 -> 0xDB; 0xF4 -> 0x23; 0xF5 -> 0xFC; 0xF6 -> 0x9B; 0xF7 -> 0x6B
                    0xF8 -> 0x85; 0xF9 -> 0x8B; 0xFA -> 0xF6; 0xFB -> 0xFB; 0xFC -> 0x95; 0xFD -> 0x64; 0xFE -> 0xF9; else -> 0x68
                }
                // The second and third arguments give two key bytes: the low byte starts the key
                // for even positions and the next byte starts the key for odd positions.
                val mixed = passes xor id
                var valQ = (mixed and 0xFF) - seed
                // Adding 256 keeps the start key inside 0..255; for example, a byte of 0x10 with
                // seed 0x30 gives -0x20, which becomes 0xE0.
                if (valQ < 0) valQ += 256
                var valV = ((mixed and 0xFFFF) ushr 8) - seed
                if (valV < 0) valV += 256
                for (i in chars.indices) {
                    if ((i % 2) == 0) {
                        // After each character, its key is rotated left by 5 within a byte and
                        // XORed with the output character; for example, 0x81 rotates to 0x30
                        // before that XOR.
                        chars[i] = (chars[i].code xor valQ).toChar()
                        valQ = (((valQ shl 5) or (valQ ushr 3)) xor chars[i].code) and 0xFF
                    } else {
                        chars[i] = (chars[i].code xor valV).toChar()
                        valV = (((valV shl 5) or (valV ushr 3)) xor chars[i].code) and 0xFF
                    }
                }
                decoded = String(chars)
                // Later calls with the same index return the cached string without recomputing it.
                decodedCache[index] = decoded.intern()
            }
            return decodedCache[index]!!
        }
    }
}
