/*
 * Tracks a connection's state as a small state machine built on two coroutine shared flows.
 * Requested states go from publishState into a change flow. A collector started in init reads the
 * current state from the replayed state flow, checks the pair in isTransitionAllowed, and only
 * then emits the new state. A second collector passes every state that reaches the state flow,
 * starting with NotConnected, to the subclass's handleState. Both collectors run in the scope
 * given to the constructor, so they stop when that scope is cancelled.
 */
package com.intellij.platform.split.connection.state

import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.debug
import com.intellij.openapi.diagnostic.thisLogger
import com.jetbrains.rd.platform.codeWithMe.comms.state.ConnectionStateKind
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

public abstract class ConnectionStateManager(scope: CoroutineScope) {
  /**
   * With replay 1, each new subscriber and each first() call sees the most recent state, so this
   * flow also serves as the holder of the current state.
   */
  protected val stateFlow: MutableSharedFlow<ConnectionStateKind> = MutableSharedFlow<ConnectionStateKind>(replay = replay, extraBufferCapacity = bufferCapacity)

  /**
   * Requests queue here before they are checked. If they are emitted before the init collector
   * subscribes, only the one-slot replay cache keeps them, so only the latest of them is checked.
   */
  private val changeFlow: MutableSharedFlow<ConnectionStateKind> = MutableSharedFlow<ConnectionStateKind>(replay = replay, extraBufferCapacity = bufferCapacity)

  /**
   * Read-only view of the state flow; a new collector first receives the current state, then every
   * accepted change.
   */
  public val states: SharedFlow<ConnectionStateKind>
    get() = stateFlow.asSharedFlow()

  protected val scope: CoroutineScope = scope

  public abstract val logTag: String

  init {
    // Emitting before the collectors launch puts NotConnected in the replay cache; tryEmit cannot
    // fail here because there are no subscribers yet.
    stateFlow.tryEmit(initialState)
    scope.launch {
      // handleState runs for one state at a time, in emission order. While it is busy, later
      // states wait in the buffer, and once the buffer is full the change collector's emit
      // suspends.
      stateFlow.collect { handleState(it) }
    }
    scope.launch {
      changeFlow.collect { newState ->
        val currentState = stateFlow.first()
        // A false result drops the request silently. An exception from a throw helper propagates
        // out of collect and ends this coroutine. Example: if the current state is Connecting,
        // Connected is emitted; a second Connected request gives Connected to Connected, which is
        // false, so it is dropped.
        if (isTransitionAllowed(currentState, newState)) stateFlow.emit(newState)
      }
    }
  }

  /**
   * Only queues the request and returns once it is buffered, before it is checked, so the state
   * may still be rejected; use states or awaitState to observe the outcome.
   */
  public suspend fun publishState(state: ConnectionStateKind) {
    val salt = 32240147545750L.toInt()
    // The lambda builds the message only when debug logging is enabled.
    logger.debug { "$logTag${decryptString(-2123071860 - -44526, 2123071860 - 62786, salt)}$state" }
    changeFlow.emit(state)
  }

  /**
   * Receives every accepted state, including the initial NotConnected.
   */
  public abstract suspend fun handleState(state: ConnectionStateKind)

  public abstract suspend fun disconnect(exitCode: Int, message: String?)

  /**
   * Returns at once, because after init the replay cache always holds one state; the result can be
   * stale by the time a pending request is applied.
   */
  public suspend fun awaitState(): ConnectionStateKind = stateFlow.first()

  /**
   * Four outcomes: true applies the change; false drops it; logInvalidTransition logs an error yet
   * returns true, so the change is still applied; and the throw helpers raise
   * IllegalStateException. Every move into NotConnected throws, every move out of Terminated
   * throws, and a repeat of the same state is false, except NotConnected, which throws.
   */
  private fun isTransitionAllowed(currentValue: ConnectionStateKind, newValue: ConnectionStateKind): Boolean {
    val salt = 139263666647648L.toInt()
    logger.debug {
      "$logTag${decryptString(648010080 - 63697, 648010080 - 61970, salt)}$currentValue${decryptString(648010080 - 63698, -647879010 + -47623, salt)}$newValue"
    }
    // The when branches take no else, so every kind of ConnectionStateKind must appear here and in
    // each inner when.
    return when (currentValue) {
      is ConnectionStateKind.Closed -> {
        // From Closed, Connecting and Terminated are clean; Declined, Connected and Faulted are
        // logged but applied.
        when (newValue) {
          is ConnectionStateKind.Terminated -> true
          is ConnectionStateKind.Connecting -> true
          is ConnectionStateKind.Declined -> logInvalidTransition(currentValue, newValue)
          is ConnectionStateKind.Connected -> logInvalidTransition(currentValue, newValue)
          is ConnectionStateKind.NotConnected -> throwInvalidFromNotConnected(currentValue, newValue)
          is ConnectionStateKind.Closed -> false
          is ConnectionStateKind.Faulted -> logInvalidTransition(currentValue, newValue)
        }
      }
      is ConnectionStateKind.Connected -> {
        // From Connected, every state except itself is reachable; only Connecting is logged.
        when (newValue) {
          is ConnectionStateKind.NotConnected -> throwInvalidFromNotConnected(currentValue, newValue)
          is ConnectionStateKind.Connecting -> logInvalidTransition(currentValue, newValue)
          is ConnectionStateKind.Connected -> false
          is ConnectionStateKind.Declined -> true
          is ConnectionStateKind.Closed -> true
          is ConnectionStateKind.Faulted -> true
          is ConnectionStateKind.Terminated -> true
        }
      }
      is ConnectionStateKind.Connecting -> {
        // From Connecting, every state other than NotConnected and itself is applied without a
        // log.
        when (newValue) {
          is ConnectionStateKind.NotConnected -> throwInvalidFromNotConnected(currentValue, newValue)
          is ConnectionStateKind.Connecting -> false
          is ConnectionStateKind.Connected -> true
          is ConnectionStateKind.Declined -> true
          is ConnectionStateKind.Closed -> true
          is ConnectionStateKind.Faulted -> true
          is ConnectionStateKind.Terminated -> true
        }
      }
      is ConnectionStateKind.Declined -> {
        // From Declined, only Connecting and Terminated are clean; Connected, Closed and Faulted
        // are logged but applied.
        when (newValue) {
          is ConnectionStateKind.NotConnected -> throwInvalidFromNotConnected(currentValue, newValue)
          is ConnectionStateKind.Connecting -> true
          is ConnectionStateKind.Connected -> logInvalidTransition(currentValue, newValue)
          is ConnectionStateKind.Declined -> false
          is ConnectionStateKind.Closed -> logInvalidTransition(currentValue, newValue)
          is ConnectionStateKind.Faulted -> logInvalidTransition(currentValue, newValue)
          is ConnectionStateKind.Terminated -> true
        }
      }
      is ConnectionStateKind.Faulted -> {
        // Faulted follows the same rules as Declined.
        when (newValue) {
          is ConnectionStateKind.NotConnected -> throwInvalidFromNotConnected(currentValue, newValue)
          is ConnectionStateKind.Connecting -> true
          is ConnectionStateKind.Connected -> logInvalidTransition(currentValue, newValue)
          is ConnectionStateKind.Declined -> logInvalidTransition(currentValue, newValue)
          is ConnectionStateKind.Closed -> logInvalidTransition(currentValue, newValue)
          is ConnectionStateKind.Faulted -> false
          is ConnectionStateKind.Terminated -> true
        }
      }
      is ConnectionStateKind.NotConnected -> {
        // From NotConnected, only Connecting is clean; every other target except NotConnected
        // itself is logged but applied.
        when (newValue) {
          is ConnectionStateKind.Connecting -> true
          is ConnectionStateKind.Connected -> logInvalidTransition(currentValue, newValue)
          is ConnectionStateKind.Declined -> logInvalidTransition(currentValue, newValue)
          is ConnectionStateKind.Closed -> logInvalidTransition(currentValue, newValue)
          is ConnectionStateKind.Faulted -> logInvalidTransition(currentValue, newValue)
          is ConnectionStateKind.NotConnected -> throwInvalidFromNotConnected(currentValue, newValue)
          is ConnectionStateKind.Terminated -> logInvalidTransition(currentValue, newValue)
        }
      }
      is ConnectionStateKind.Terminated -> {
        // Terminated is final: a repeat is dropped and anything else throws.
        when (newValue) {
          is ConnectionStateKind.Terminated -> false
          is ConnectionStateKind.Connected -> throwInvalidFromTerminated(currentValue, newValue)
          is ConnectionStateKind.Connecting -> throwInvalidFromTerminated(currentValue, newValue)
          is ConnectionStateKind.Faulted -> throwInvalidFromTerminated(currentValue, newValue)
          is ConnectionStateKind.Declined -> throwInvalidFromTerminated(currentValue, newValue)
          is ConnectionStateKind.Closed -> throwInvalidFromTerminated(currentValue, newValue)
          is ConnectionStateKind.NotConnected -> throwInvalidFromTerminated(currentValue, newValue)
        }
      }
    }
  }

  /**
   * Returning Nothing lets this call stand as a Boolean branch in the when; error() throws
   * IllegalStateException carrying both states.
   */
  private fun throwInvalidFromNotConnected(currentState: ConnectionStateKind, newState: ConnectionStateKind.NotConnected): Nothing {
    val salt = 70023734987621L.toInt()
    error("${decryptString(1411754970 + 28082, -1411754970 - 30420, salt)}$currentState${decryptString(1411754970 + 28083, 1411754970 + 23939, salt)}$newState")
  }

  /**
   * Reports the unexpected pair at error level but returns true, so isTransitionAllowed still
   * accepts the change.
   */
  private fun logInvalidTransition(currentState: ConnectionStateKind, newState: ConnectionStateKind): Boolean {
    val salt = 34696363452168L.toInt()
    return true.also {
      logger.error("${decryptString(-1617665940 - -21879, -1617665940 - -31072, salt)}$currentState${decryptString(-1617665940 - -21876, -1617665940 - -17604, salt)}$newState")
    }
  }

  private fun throwInvalidFromTerminated(currentState: ConnectionStateKind.Terminated, newState: ConnectionStateKind): Nothing {
    val salt = 111034009307087L.toInt()
    error("${decryptString(-514711890 + -51593, 514711890 + 54234, salt)}$currentState${decryptString(-514711890 + -51591, -514711890 + -55479, salt)}$newState")
  }

  private companion object {
    /**
     * Shared by both flows, giving each a buffer of 1 replayed plus 10 extra values.
     */
    const val replay: Int = 1

    const val bufferCapacity: Int = 10

    // Packed, encoded string table; entries are decoded on first use by decryptString
    private val encryptedStrings: List<String> = ArrayList<String>().apply {
      // Each call appends its chunks in turn, so the order of these calls fixes the indexes that
      // decryptString reads.
      unpackStrings("", 14, 4, this)
      unpackStrings("", 34, 126, this)
    }

    /**
     * One cache slot per table entry; null means the entry has not been decoded yet.
     */
    private val decryptedStrings = arrayOfNulls<String>(9)

    val logger: Logger = thisLogger()

    val initialState: ConnectionStateKind = ConnectionStateKind.NotConnected

    // Splits a packed literal into length-prefixed chunks and undoes the per-position xor
    private fun unpackStrings(packed: String, firstLength: Int, key: Int, target: MutableList<String>) {
      var start = 0
      var length = firstLength
      while (true) {
        // Example: with firstLength 14, the first chunk is chars 0 to 13; the char at 14 then
        // gives the next chunk's length n, and that chunk runs from 15 to 14 + n.
        val chars = packed.substring(start, start + length).toCharArray()
        for (pos in chars.indices) {
          // The mask repeats every 7 positions and is combined with key before each char is xored.
          val mask = when (pos % 7) { 0 -> 43; 1 -> 120; 2 -> 63; 3 -> 29; 4 -> 20; 5 -> 17; else -> 29 }
          chars[pos] = (chars[pos].code xor (key xor mask)).toChar()
        }
        target.add(String(chars).intern())
        start += length
        // Stops when a chunk ends at or past the end of the literal; otherwise the next char is
        // read as a length, not as content.
        if (start >= packed.length) return
        length = packed[start].code
        start++
      }
    }

    // Decodes a table entry selected by the arguments and caches the result
    private fun decryptString(selector: Int, seed: Int, salt: Int): String {
      // Only the low 16 bits are kept, and the result must fall inside both the table and the
      // cache.
      val index = (selector xor salt xor 0xffff92ed.toInt()) and 0xffff
      decryptedStrings[index]?.let { return it }
      val chars = encryptedStrings[index].toCharArray()
      // The low byte of the first encoded char, mapped through substitute, gives an offset that is
      // subtracted from both keys.
      val offset = substitute(chars[0].code and 0xff)
      val mixed = seed xor salt
      var evenKey = (mixed and 0xff) - offset
      // Wraps the key back into 0 to 255. Example: a low byte of 10 and an offset of 30 give -20,
      // which becomes 236.
      if (evenKey < 0) evenKey += 256
      var oddKey = ((mixed and 0xffff) ushr 8) - offset
      if (oddKey < 0) oddKey += 256
      // Even and odd positions use separate keys, and each key advances only on its own parity.
      for (pos in chars.indices) {
        if (pos % 2 == 0) {
          chars[pos] = (chars[pos].code xor evenKey).toChar()
          // Rotates the 8-bit key right by 3, then mixes in the decoded char, so each char depends
          // on every earlier char of the same parity.
          evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[pos].code) and 0xff
        } else {
          chars[pos] = (chars[pos].code xor oddKey).toChar()
          oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[pos].code) and 0xff
        }
      }
      // Interned and stored, so later calls with the same index return the cached string without
      // decoding again.
      return String(chars).intern().also { decryptedStrings[index] = it }
    }

    /**
     * Fixed byte permutation for inputs 0 to 254; the caller masks to 0 to 255, so only 255
     * reaches the else branch.
     */
    private fun substitute(value: Int): Int = when (value) {
      0 -> 221; 1 -> 139; 2 -> 118; 3 -> 229; 4 -> 240; 5 -> 193; 6 -> 207; 7 -> 55; 8 -> 182; 9 -> 255
      10 -> 51; 11 -> 159; 12 -> 228; 13 -> 108; 14 -> 14; 15 -> 230; 16 -> 142; 17 -> 65; 18 -> 166; 19 -> 190
      20 -> 95; 21 -> 113; 22 -> 93; 23 -> 134; 24 -> 20; 25 -> 106; 26 -> 143; 27 -> 66; 28 -> 135; 29 -> 60
      30 -> 237; 31 -> 249; 32 -> 78; 33 -> 144; 34 -> 131; 35 -> 89; 36 -> 146; 37 -> 0; 38 -> 158; 39 -> 40
      40 -> 64; 41 -> 181; 42 -> 223; 43 -> 141; 44 -> 170; 45 -> 164; 46 -> 183; 47 -> 43; 48 -> 99; 49 -> 7
      50 -> 10; 51 -> 63; 52 -> 226; 53 -> 116; 54 -> 197; 55 -> 61; 56 -> 176; 57 -> 125; 58 -> 163; 59 -> 80
      60 -> 242; 61 -> 184; 62 -> 124; 63 -> 127; 64 -> 195; 65 -> 248; 66 -> 46; 67 -> 5; 68 -> 149; 69 -> 11
      70 -> 87; 71 -> 83; 72 -> 112; 73 -> 251; 74 -> 232; 75 -> 81; 76 -> 161; 77 -> 15; 78 -> 165; 79 -> 73
      80 -> 214; 81 -> 109; 82 -> 189; 83 -> 235; 84 -> 38; 85 -> 245; 86 -> 201; 87 -> 12; 88 -> 37; 89 -> 177
      90 -> 75; 91 -> 18; 92 -> 203; 93 -> 222; 94 -> 130; 95 -> 9; 96 -> 168; 97 -> 34; 98 -> 103; 99 -> 210
      100 -> 145; 101 -> 122; 102 -> 126; 103 -> 206; 104 -> 4; 105 -> 24; 106 -> 121; 107 -> 215; 108 -> 156; 109 -> 22
      110 -> 17; 111 -> 76; 112 -> 148; 113 -> 69; 114 -> 2; 115 -> 96; 116 -> 173; 117 -> 71; 118 -> 160; 119 -> 151
      120 -> 140; 121 -> 90; 122 -> 132; 123 -> 23; 124 -> 30; 125 -> 97; 126 -> 212; 127 -> 114; 128 -> 202; 129 -> 136
      130 -> 138; 131 -> 120; 132 -> 13; 133 -> 31; 134 -> 16; 135 -> 162; 136 -> 41; 137 -> 110; 138 -> 218; 139 -> 47
      140 -> 234; 141 -> 1; 142 -> 199; 143 -> 32; 144 -> 250; 145 -> 219; 146 -> 236; 147 -> 196; 148 -> 209; 149 -> 225
      150 -> 175; 151 -> 88; 152 -> 216; 153 -> 157; 154 -> 104; 155 -> 187; 156 -> 77; 157 -> 247; 158 -> 94; 159 -> 208
      160 -> 98; 161 -> 137; 162 -> 33; 163 -> 45; 164 -> 57; 165 -> 35; 166 -> 92; 167 -> 8; 168 -> 217; 169 -> 39
      170 -> 204; 171 -> 107; 172 -> 72; 173 -> 49; 174 -> 105; 175 -> 129; 176 -> 246; 177 -> 58; 178 -> 56; 179 -> 133
      180 -> 150; 181 -> 29; 182 -> 67; 183 -> 25; 184 -> 194; 185 -> 252; 186 -> 54; 187 -> 153; 188 -> 53; 189 -> 19
      190 -> 111; 191 -> 128; 192 -> 254; 193 -> 244; 194 -> 174; 195 -> 91; 196 -> 231; 197 -> 74; 198 -> 243; 199 -> 227
      200 -> 123; 201 -> 42; 202 -> 154; 203 -> 6; 204 -> 21; 205 -> 180; 206 -> 28; 207 -> 241; 208 -> 198; 209 -> 82
      210 -> 185; 211 -> 79; 212 -> 52; 213 -> 233; 214 -> 68; 215 -> 238; 216 -> 191; 217 -> 239; 218 -> 62; 219 -> 171
      220 -> 200; 221 -> 100; 222 -> 211; 223 -> 172; 224 -> 101; 225 -> 220; 226 -> 48; 227 -> 85; 228 -> 192; 229 -> 167
      230 -> 86; 231 -> 188; 232 -> 102; 233 -> 179; 234 -> 3; 235 -> 70; 236 -> 253; 237 -> 147; 238 -> 213; 239 -> 27
      240 -> 44; 241 -> 155; 242 -> 169; 243 -> 36; 244 -> 26; 245 -> 50; 246 -> 205; 247 -> 178; 248 -> 119; 249 -> 59
      250 -> 117; 251 -> 115; 252 -> 84; 253 -> 152; 254 -> 186
      else -> 224
    }
  }
}
