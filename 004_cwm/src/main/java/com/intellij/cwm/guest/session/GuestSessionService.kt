/*
 * Tracks one guest client's connection to a project, from connect to disconnect. startGuestSession
 * reads the backend connection, the join session id and a usage reporter from the join-link data
 * into fields. It then launches an IO coroutine that logs a lifecycle statistics event and reports
 * the connection. reportSessionDuration later works out the elapsed time and a disconnect reason,
 * then launches a background child job that reports the disconnect and logs a second lifecycle
 * event. The fields are set only by startGuestSession, so that call has to come first; log
 * messages come from a string table in the companion object that is decoded on first use.
 */
package com.intellij.cwm.guest.session

import com.intellij.codeWithMe.ClientId
import com.intellij.cwm.guest.session.connection.BackendConnectionService
import com.intellij.cwm.guest.session.join.GuestJoinLinkData
import com.intellij.cwm.guest.usage.ClientMonikerUtil
import com.intellij.cwm.guest.usage.GuestUsageReporter
import com.intellij.cwm.plugin.following.FollowMeManager
import com.intellij.cwm.plugin.join.BackendJoinLinkManager
import com.intellij.cwm.plugin.join.withExponentialRetry
import com.intellij.cwm.plugin.permissions.CwmSharedPermissionManager
import com.intellij.cwm.plugin.permissions.toStatisticsData
import com.intellij.ide.plugins.PluginManagerCore
import com.intellij.idea.AppMode
import com.intellij.openapi.application.ex.ApplicationManagerEx
import com.intellij.openapi.client.ClientKind
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.client.ClientSessionsManager
import com.intellij.openapi.components.service
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.rd.util.launchChildBackground
import com.intellij.platform.split.connection.TransportType
import com.intellij.platform.split.connection.d.C.G
import com.jetbrains.codeWithMe.d.Cu
import com.jetbrains.codeWithMe.model.RdUserModel
import com.jetbrains.codeWithMe.model.a
import com.jetbrains.rd.platform.codeWithMe.statistics.CodeWithMeLifecycleUsagesCollector.CodeWithMeLifecycleLogger
import com.jetbrains.rd.platform.util.idea.LifetimedService
import com.jetbrains.rdserver.d.S
import java.lang.reflect.InvocationTargetException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * One instance is bound to a single client project session; every asynchronous step runs in the
 * given coroutine scope, so the scope's lifetime limits how long reporting can run.
 */
internal class GuestSessionService(private val session: ClientProjectSession, private val coroutineScope: CoroutineScope) : LifetimedService() {
    /**
     * Set by startGuestSession from the client service; reportSessionDuration checks the type of
     * its current value to pick the disconnect reason, and disconnectClient reads the user channel
     * through it.
     */
    private var connection: com.intellij.platform.split.connection.d.v? = null
    /**
     * Taken from connection during startGuestSession and stays null if connection is null;
     * logGuestConnected and disconnectClient both depend on it being set.
     */
    var clientConnection: com.intellij.platform.split.connection.d.e.C.s? = null
    /**
     * Copied from the join link manager at start; if it is still null when reportSessionDuration
     * runs, that method logs an error and sends nothing.
     */
    private var currentSessionId: String? = null
    /**
     * Null when the join data is not a GuestJoinLinkData or has no usage context; the notify
     * methods then skip reporting.
     */
    private var guestNotifier: GuestUsageReporter? = null
    // The start timestamp comes from a method resolved reflectively at run time
    private var connectionStartMillis: Long = try {
        // Runs when the instance is built, not when startGuestSession runs, so the reported
        // duration counts from creation; unwrapping InvocationTargetException rethrows the real
        // cause instead of the reflection wrapper.
        a.d(415917601087214377L, 77914391184401L).invoke(null, *a.d()) as Long
    } catch (e: InvocationTargetException) {
        throw e.targetException
    }


    /**
     * Must be called before reportSessionDuration, because it fills every field that the
     * disconnect path reads.
     */
    fun startGuestSession() {
        val key = 83835218716107L
        val backendConnectionManager = BackendConnectionService.getInstance(session.project).connectionManager

        // The manager is cast to S to reach the per-client service; a manager of another type
        // fails here with a ClassCastException before any field is set.
        val clientService = (backendConnectionManager as S).C().d(session.clientId)
        val joinLinkManager = BackendJoinLinkManager.getInstance(session.project)
        val jobHandle = joinLinkManager.currentSessionId
        this.currentSessionId = jobHandle
        // The connection can be absent; the safe call then leaves clientConnection null as well.
        connection = clientService.C().C()
        clientConnection = connection?.C()
        val joinData = joinLinkManager.joinLinkData
        val joinUtilsData = joinData as? GuestJoinLinkData
        val usageContext = joinUtilsData?.usageContext
        // Same as usageContext?.reporter: with no usage context there is no reporter.
        guestNotifier =
            if (usageContext != null) {
                usageContext.reporter
            } else {
                null
            }

        // A missing reporter is only logged as an error outside source runs and integration tests,
        // so development runs stay quiet.
        if (guestNotifier == null) {
            val isDevelopmentRun = PluginManagerCore.isRunningFromSources() || ApplicationManagerEx.isInIntegrationTest()
            if (!isDevelopmentRun) logger.error(decodeString(-1752012690 + -(-8129).toChar().code, 1752012690 + 31593, key.toInt()))
        }

        // logGuestConnected runs before connectClient inside the same coroutine; both catch their
        // own throwables, so a failure in one does not stop the other.
        coroutineScope.launch(Dispatchers.IO) {
            logGuestConnected()
            connectClient(backendConnectionManager)
        }
    }

    /**
     * Gathers everything needed for the disconnect report on the calling thread, then hands the
     * reporting to a background child job.
     */
    fun reportSessionDuration() {
        val key = 115309643438474L
        val backendConnectionManager = BackendConnectionService.getInstance(session.project).connectionManager

        // Needs connection to be set and its state value to be non-null; the reason string depends
        // only on whether that value is an instance of U.
        val disconnectReason = if (connection!!.C()!!.value is com.intellij.platform.split.connection.d.U) {
            decodeString(1638506070 + 22041, 1638506070 - 7474, key.toInt())
        } else {
            decodeString(1638506070 + 22034, 1638506070 - 747, key.toInt())
        }
        // The current time is read through the same reflective call as connectionStartMillis. For
        // example, creation at 1,000,000 ms and this call at 1,300,000 ms give a duration of
        // 300,000 ms.
        val currentMillis = try {
            a.d(1755995770527993522L, key).invoke(null, *a.d()) as Long
        } catch (e: InvocationTargetException) {
            throw e.targetException
        }
        val connectionDuration = currentMillis - connectionStartMillis
        // The guest count and the follow-me user model are captured now, before the job starts, so
        // they describe the moment of this call rather than a later one.
        val currentGuestCount = session.project.service<GuestCountService>().currentGuestCount()
        val followMeUserModel = FollowMeManager.getInstance(session.project).getUser(session.clientId)
        // Without a session id nothing is launched, so neither the disconnect report nor the
        // lifecycle event is sent.
        val sessionId = currentSessionId ?: run {
            logger.error(decodeString(1638506070 + 22035, 1638506070 + 22726, key.toInt()))
            return
        }
        // Runs in order inside one job: the reporter is notified first, then the lifecycle event
        // is logged with the same duration.
        coroutineScope.launchChildBackground {
            disconnectClient(backendConnectionManager as S, connectionDuration, disconnectReason)
            logGuestDisconnected(connectionDuration, currentGuestCount, followMeUserModel, sessionId)
        }
    }

    /**
     * Any throwable, including one that escapes the reporter's retry wrapper, is turned into a
     * warning, so disconnect reporting never fails the launching job.
     */
    private suspend fun disconnectClient(
        backendConnectionManager: S,
        clientConnectionDurationInMillis: Long,
        disconnectReason: String
    ) {
        val key = 16037506400435L
        try {
            // Uses the connection stored at start, not a fresh lookup; if it was never set, the
            // method logs an error and returns.
            val clientConnection = clientConnection ?: run {
                logger.error(decodeString(-98564640 - -(-22669).toChar().code, 98564640 - 32472, key.toInt()))
                return
            }
            // The moniker and user subject are only available when the connection is a G whose
            // channel is a Cu; otherwise both are passed on as null.
            val cu = (connection as? G)?.let { g ->
                val channel = g.C()?.C()
                channel as? Cu
            }
            val clientMoniker = cu?.let { ClientMonikerUtil.getClientMoniker(it) }
            val userSubject = cu?.C()
            // The manager looks up client info for this connection; its C() value is passed on as
            // the anonymized install id.
            val xClientInfo = backendConnectionManager.C(clientConnection)
            notifyDisconnected(
                clientConnection.C(), xClientInfo.C(),
                clientConnectionDurationInMillis,
                clientMoniker,
                disconnectReason,
                userSubject
            )
        } catch (throwable: Throwable) {
            logger.warn(
                decodeString(-98564640 - -(-22670).toChar().code, -98564640 - -(-6190).toChar().code, key.toInt()) + throwable.message,
                throwable
            )
        }
    }

    /**
     * Unlike disconnectClient, this looks up the client connection again from the manager at call
     * time instead of reading the stored field.
     */
    private suspend fun connectClient(backendConnectionManager: S) {
        val key = 114579003765880L
        try {
            val clientConnectionSource = backendConnectionManager.C().d(session.clientId).C().C()
            // A missing client connection ends the method with an error log and no connect report.
            val clientConnection: com.intellij.platform.split.connection.d.e.C.s = clientConnectionSource.C() ?: run {
                logger.error(decodeString(2133819600 - (-6343).toChar().code, -2133819600 - -(-25193).toChar().code, key.toInt()))
                return
            }
            val cu = (clientConnectionSource as? G)?.let { g ->
                val channel = g.C()?.C()
                channel as? Cu
            }
            val clientMoniker = cu?.let { ClientMonikerUtil.getClientMoniker(it) }
            val userSubject = cu?.C()
            val xClientInfo = backendConnectionManager.C(clientConnection)
            notifyConnected(
                clientConnection.C(),
                xClientInfo.C(),
                clientMoniker,
                userSubject
            )
        } catch (throwable: Throwable) {
            logger.warn(
                decodeString(2133819600 - (-6340).toChar().code, 2133819600 - (-27054).toChar().code, key.toInt()) + throwable.message,
                throwable
            )
        }
    }

    /**
     * Runs inside connectClient's try block, so exceptions thrown here become warnings there.
     */
    private suspend fun notifyConnected(
        transportType: TransportType,
        clientAnonymizedInstallId: String,
        connectedClientMoniker: String?,
        connectedUserSubject: String?
    ) {
        val key = 107830494867251L
        // With no reporter the method returns without reporting; the error is logged only outside
        // source runs and integration tests.
        if (guestNotifier == null) {
            val isDevelopmentRun = PluginManagerCore.isRunningFromSources() || ApplicationManagerEx.isInIntegrationTest()
            if (!isDevelopmentRun) logger.error(decodeString(-1045938600 - -1155, -1045938600 - -13911, key.toInt()))
            return
        }
        // The report call is wrapped in withExponentialRetry with arguments 2.0 and 3; whatever
        // that wrapper rethrows reaches the caller's catch.
        withExponentialRetry(2.0, 3) {
            guestNotifier!!.reportGuestConnected(
                transportName(transportType),
                clientAnonymizedInstallId,
                connectedClientMoniker,
                connectedUserSubject
            )
        }
    }

    /**
     * Mirrors notifyConnected, adding the duration in milliseconds and the reason chosen by
     * reportSessionDuration.
     */
    private suspend fun notifyDisconnected(
        transportType: TransportType,
        clientAnonymizedInstallId: String,
        clientConnectionDurationInMillis: Long,
        disconnectedClientMoniker: String?,
        disconnectReason: String,
        disconnectedUserSubject: String?
    ) {
        val key = 86065458012779L
        if (guestNotifier == null) {
            val isDevelopmentRun = PluginManagerCore.isRunningFromSources() || ApplicationManagerEx.isInIntegrationTest()
            if (!isDevelopmentRun) logger.error(decodeString(1391570190 + (-7564).toChar().code, -1391701260 - -(-14373).toChar().code, key.toInt()))
            return
        }
        // Uses the same retry arguments as the connect report, so both events are retried the same
        // way.
        withExponentialRetry(2.0, 3) {
            guestNotifier!!.reportGuestDisconnected(
                transportName(transportType),
                clientConnectionDurationInMillis,
                disconnectReason,
                clientAnonymizedInstallId,
                disconnectedClientMoniker,
                disconnectedUserSubject
            )
        }
    }

    /**
     * Logs the connect statistics event; any exception, including a null session id or a null
     * clientConnection, is caught and logged as a warning.
     */
    private fun logGuestConnected() {
        val key = 137905327715721L
        try {
            // Counts every session of kind GUEST on the project at the time of the call.
            val currentGuestCount = ClientSessionsManager.getProjectSessions(session.project, ClientKind.GUEST).size
            val permissionModel = CwmSharedPermissionManager.getInstance(session.project).getClientPermissionModel(session)
            // Reads the session id from the manager again rather than from currentSessionId, and
            // requires it to be non-null.
            val sessionId = BackendJoinLinkManager.getInstance(session.project).currentSessionId!!
            CodeWithMeLifecycleLogger.onCwmGuestConnected(
                sessionId,
                session.clientId,
                currentGuestCount,
                permissionModel.toStatisticsData(),
                clientConnection!!.C(),
                AppMode.isRemoteDevHost()
            )
        } catch (e: Throwable) {
            logger.warn(decodeString(1777178130 + 16977, -1777178130 - 14776, key.toInt()) + e.message, e)
        }
    }

    /**
     * Takes values captured earlier by reportSessionDuration, so it does no lookups of its own
     * apart from building the client id.
     */
    private fun logGuestDisconnected(
        clientConnectionDurationInMillis: Long,
        currentGuestCount: Int,
        userModel: RdUserModel,
        sessionId: String
    ) {
        val key = 72854326188675L
        try {
            // Integer division truncates. For example, 179,999 ms becomes 179 s and then 2
            // minutes, and any session under 60,000 ms reports 0.
            val durationInMinutes = (clientConnectionDurationInMillis / 1000 / 60).toInt()
            CodeWithMeLifecycleLogger.onCwmGuestDisconnected(
                sessionId,
                ClientId(userModel.userId.clientIdValue),
                currentGuestCount,
                durationInMinutes
            )
        } catch (e: Throwable) {
            logger.warn(decodeString(1204009020 + (-16596).toChar().code, 1204009020 + (-14793).toChar().code, key.toInt()) + e.message, e)
        }
    }

    companion object {
        /**
         * Holds 17 encoded entries, filled once by the init block; decodeString reads them by
         * index.
         */
        private val encodedStrings: Array<String?>
        /**
         * A per-index cache of decoded text, the same size as encodedStrings, so each entry is
         * decoded at most once.
         */
        private val decodedStrings = arrayOfNulls<String>(17)
        private val logger = Logger.getInstance(GuestSessionService::class.java)

        init {
            // Unpacks the string table from its chunked, xor-masked form
            val strings = arrayOfNulls<String>(17)
            // count is the next free slot in strings, and position points one character before the
            // next chunk.
            var count = 0
            var encoded = ""
            var length = encoded.length
            var chunkLength = 14
            var position = -1
            var xorKey = 23
            var secondPart = false
            while (true) {
                position++
                val chars = encoded.substring(position, position + chunkLength).toCharArray()
                var index = 0
                do {
                    // The per-character mask repeats every seven characters and is combined with
                    // the current xorKey.
                    val mask = when (index % 7) {
                        0 -> 93
                        1 -> 116
                        2 -> 73
                        3 -> 13
                        4 -> 15
                        5 -> 91
                        else -> 123
                    }
                    chars[index] = (chars[index].code xor (xorKey xor mask)).toChar()
                    index++
                } while (index < chars.size)
                // Entries are stored in the order their chunks appear, so an entry's index is
                // fixed by where it sits in the encoded data.
                strings[count++] = String(chars).intern()
                position += chunkLength
                // If more data follows, the character at position gives the length of the next
                // chunk, and the loop continues from just after it.
                if (position < length) {
                    chunkLength = encoded[position].code
                    continue
                }
                // The second source is the last one, so the loop ends once its chunks are used up.
                if (secondPart) break
                // Switches to a second source, with its own first-chunk length and xor key, and
                // continues filling the same array.
                encoded = ""
                length = encoded.length
                chunkLength = 'G'.code
                position = -1
                xorKey = 106
                secondPart = true
            }
            encodedStrings = strings
        }

        /**
         * The transport name sent to the reporter is simply the toString of the transport type.
         */
        private fun transportName(transportType: TransportType): String = transportType.toString()

        // Decodes one entry of the string table on first use and caches it
        private fun decodeString(id: Int, seed: Int, key: Int): String {
            // The slot index comes from id, key and a constant, trimmed to 16 bits; each caller
            // passes constant arithmetic and its own method-local key.
            val index = (id xor key xor 0xffffede6.toInt()) and 0xffff
            if (decodedStrings[index] == null) {
                val chars = encodedStrings[index]!!.toCharArray()
                // A 256-way lookup on the low byte of the first encoded character picks the shift;
                // the else branch covers the last value.
                val shift = when (chars[0].code and 0xff) {
                    0 -> 176
                    1 -> 149
                    2 -> 53
                    3 -> 152
                    4 -> 190
                    5 -> 140
                    6 -> 1
                    7 -> 94
                    8 -> 168
                    9 -> 137
                    10 -> 46
                    11 -> 223
                    12 -> 167
                    13 -> 70
                    14 -> 29
                    15 -> 98
                    16 -> 208
                    17 -> 246
                    18 -> 37
                    19 -> 85
                    20 -> 112
                    21 -> 19
                    22 -> 13
                    23 -> 73
                    24 -> 202
                    25 -> 43
                    26 -> 63
                    27 -> 169
                    28 -> 34
                    29 -> 148
                    30 -> 173
                    31 -> 160
                    32 -> 166
                    33 -> 188
                    34 -> 105
                    35 -> 132
                    36 -> 60
                    37 -> 150
                    38 -> 38
                    39 -> 92
                    40 -> 161
                    41 -> 206
                    42 -> 141
                    43 -> 84
                    44 -> 14
                    45 -> 30
                    46 -> 104
                    47 -> 35
                    48 -> 12
                    49 -> 171
                    50 -> 36
                    51 -> 184
                    52 -> 252
                    53 -> 57
                    54 -> 185
                    55 -> 217
                    56 -> 76
                    57 -> 240
                    58 -> 153
                    59 -> 255
                    60 -> 5
                    61 -> 10
                    62 -> 0
                    63 -> 233
                    64 -> 244
                    65 -> 138
                    66 -> 108
                    67 -> 249
                    68 -> 222
                    69 -> 45
                    70 -> 189
                    71 -> 120
                    72 -> 111
                    73 -> 31
                    74 -> 61
                    75 -> 147
                    76 -> 226
                    77 -> 205
                    78 -> 129
                    79 -> 219
                    80 -> 42
                    81 -> 248
                    82 -> 8
                    83 -> 200
                    84 -> 97
                    85 -> 119
                    86 -> 135
                    87 -> 235
                    88 -> 23
                    89 -> 163
                    90 -> 131
                    91 -> 203
                    92 -> 89
                    93 -> 91
                    94 -> 191
                    95 -> 123
                    96 -> 216
                    97 -> 44
                    98 -> 102
                    99 -> 75
                    100 -> 181
                    101 -> 56
                    102 -> 28
                    103 -> 122
                    104 -> 253
                    105 -> 77
                    106 -> 50
                    107 -> 24
                    108 -> 247
                    109 -> 71
                    110 -> 40
                    111 -> 15
                    112 -> 154
                    113 -> 197
                    114 -> 187
                    115 -> 11
                    116 -> 25
                    117 -> 118
                    118 -> 68
                    119 -> 170
                    120 -> 110
                    121 -> 18
                    122 -> 109
                    123 -> 100
                    124 -> 186
                    125 -> 162
                    126 -> 210
                    127 -> 172
                    128 -> 47
                    129 -> 229
                    130 -> 245
                    131 -> 228
                    132 -> 151
                    133 -> 179
                    134 -> 241
                    135 -> 136
                    136 -> 155
                    137 -> 59
                    138 -> 199
                    139 -> 242
                    140 -> 65
                    141 -> 178
                    142 -> 72
                    143 -> 204
                    144 -> 83
                    145 -> 198
                    146 -> 214
                    147 -> 7
                    148 -> 133
                    149 -> 9
                    150 -> 234
                    151 -> 165
                    152 -> 93
                    153 -> 80
                    154 -> 254
                    155 -> 86
                    156 -> 232
                    157 -> 3
                    158 -> 33
                    159 -> 192
                    160 -> 51
                    161 -> 215
                    162 -> 2
                    163 -> 175
                    164 -> 117
                    165 -> 64
                    166 -> 230
                    167 -> 79
                    168 -> 195
                    169 -> 182
                    170 -> 194
                    171 -> 95
                    172 -> 121
                    173 -> 66
                    174 -> 99
                    175 -> 225
                    176 -> 128
                    177 -> 4
                    178 -> 227
                    179 -> 139
                    180 -> 96
                    181 -> 88
                    182 -> 16
                    183 -> 144
                    184 -> 87
                    185 -> 142
                    186 -> 32
                    187 -> 238
                    188 -> 130
                    189 -> 196
                    190 -> 224
                    191 -> 81
                    192 -> 17
                    193 -> 126
                    194 -> 125
                    195 -> 39
                    196 -> 143
                    197 -> 74
                    198 -> 58
                    199 -> 213
                    200 -> 220
                    201 -> 21
                    202 -> 107
                    203 -> 212
                    204 -> 78
                    205 -> 193
                    206 -> 236
                    207 -> 26
                    208 -> 250
                    209 -> 6
                    210 -> 218
                    211 -> 22
                    212 -> 177
                    213 -> 127
                    214 -> 231
                    215 -> 52
                    216 -> 243
                    217 -> 183
                    218 -> 180
                    219 -> 145
                    220 -> 62
                    221 -> 106
                    222 -> 55
                    223 -> 90
                    224 -> 201
                    225 -> 115
                    226 -> 146
                    227 -> 49
                    228 -> 251
                    229 -> 221
                    230 -> 41
                    231 -> 211
                    232 -> 157
                    233 -> 27
                    234 -> 164
                    235 -> 48
                    236 -> 237
                    237 -> 174
                    238 -> 239
                    239 -> 207
                    240 -> 20
                    241 -> 156
                    242 -> 158
                    243 -> 113
                    244 -> 116
                    245 -> 103
                    246 -> 114
                    247 -> 209
                    248 -> 67
                    249 -> 101
                    250 -> 69
                    251 -> 159
                    252 -> 54
                    253 -> 82
                    254 -> 124
                    else -> 134
                }
                // seed xor key supplies two starting bytes: the low byte for even positions and
                // the next byte for odd positions.
                val mixed = seed xor key
                // Subtracting the shift can go negative, so 256 is added to stay in 0..255. For
                // example, a byte of 10 with a shift of 30 gives -20, which becomes 236.
                var evenKey = (mixed and 0xff) - shift
                if (evenKey < 0) {
                    evenKey += 256
                }
                var oddKey = ((mixed and 0xffff) ushr 8) - shift
                if (oddKey < 0) {
                    oddKey += 256
                }
                for (i in chars.indices) {
                    if (i % 2 == 0) {
                        chars[i] = (chars[i].code xor evenKey).toChar()
                        // After each character, its key is rotated right by three bits within a
                        // byte and XORed with the decoded character, so every output depends on
                        // earlier characters at the same parity.
                        evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
                    } else {
                        chars[i] = (chars[i].code xor oddKey).toChar()
                        oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
                    }
                }
                // Interning lets repeated calls share one String instance for each entry.
                decodedStrings[index] = String(chars).intern()
            }
            // The slot was filled above if it was empty, so the non-null assertion holds on every
            // path.
            return decodedStrings[index]!!
        }
    }
}
