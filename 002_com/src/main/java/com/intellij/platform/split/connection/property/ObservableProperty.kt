/*
 * Holds a connection state that subscribers can watch, and lets each state move only along allowed
 * transitions. Writes go through updateValue under a reentrant lock, which either stores the
 * value, quietly refuses it or throws; only stored values are then fired on changeSignal, outside
 * the lock. advise hands a new subscriber the current value and then later changes, asFlow wraps
 * the property as a Flow, and reset puts it back to ConnectingState. Exception messages are built
 * from a string table that the companion unpacks once and decodes one entry at a time, caching
 * each.
 */
package com.intellij.platform.split.connection.property

import com.intellij.openapi.rd.IPropertyViewWithFlow
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.isAlive
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.ISource
import com.jetbrains.rd.util.reactive.Signal
import kotlinx.coroutines.flow.Flow
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

class ObservableProperty : IProperty<ConnectionState>, IPropertyViewWithFlow<ConnectionState> {
    /**
     * Guards currentValue and the check-then-store steps; it is reentrant because trySetValue and
     * advise take it and then call code that takes it again.
     */
    private val lock = ReentrantLock()

    /**
     * Every property starts connecting, and reset brings it back here.
     */
    private var currentValue: ConnectionState = ConnectingState

    override var value: ConnectionState
        get() = currentValue
        set(value) {
            // Subscribers are told only when updateValue actually stored the value, so a repeated
            // or refused value fires nothing.
            if (!updateValue(value)) return
            changeSignal.fire(value)
        }

    override fun set(value: ConnectionState) {
        this.value = value
    }

    fun setAndRun(newValue: ConnectionState, block: () -> Unit) {
        // block runs only after a successful transition, after subscribers were notified; when the
        // state is refused, nothing happens and no error is raised.
        if (!trySetValue(newValue)) {
            return
        }

        block()
    }

    // Only a connecting or closed property accepts a new value here.
    fun trySetValue(newValue: ConnectionState): Boolean {
        // The state check and the store run under one hold of the lock, so no other writer can
        // slip in between them.
        val updated = lock.withLock {
            if (value == ConnectingState || value == ClosedValue) updateValue(newValue) else false
        }
        if (!updated) {
            return false
        }
        // Firing happens after the lock is released, so handlers that write the property again do
        // not run inside this update.
        changeSignal.fire(newValue)
        return true
    }

    // Stores the new value unless it is unchanged or the current state does not allow leaving it.
    private fun updateValue(newValue: ConnectionState): Boolean {
        // The value passed with every string-table lookup below.
        val key = 3461486551947L.toInt()
        lock.withLock {
            if (currentValue == newValue) {
                return false
            }
            // Returning to ConnectingState through a setter always throws; reset is the only way
            // back.
            if (newValue == ConnectingState) {
                throw IllegalStateException(
                    decryptString(257079716, 257066681, key) + currentValue + decryptString(257079715, -257091629, key)
                )
            }
            // ActiveValue, FinishedValue and DisposedValue never store anything: each either
            // returns false or throws. Any other current state reaches the store below. For
            // example, ClosedValue to ActiveValue is stored and returns true, while ActiveValue to
            // ClosedValue throws.
            when (currentValue) {
                is ActiveValue -> {
                    when (newValue) {
                        is ConnectingState -> throw IllegalStateException(decryptString(257079714, 257088047, key))
                        is ActiveValue, is DisposedValue -> Unit
                        is FinishedValue -> throw IllegalStateException(
                            decryptString(257079713, -257078248, key) + currentValue +
                                decryptString(257079712, 257080927, key) + newValue
                        )
                        is ClosedValue -> throw IllegalStateException(
                            decryptString(257079727, -257094662, key) + currentValue +
                                decryptString(257079726, -257065843, key) + newValue
                        )
                    }
                    // ActiveValue quietly ignores a later ActiveValue or DisposedValue instead of
                    // storing it.
                    return false
                }
                is FinishedValue -> {
                    when (newValue) {
                        is ConnectingState -> throw IllegalStateException(decryptString(257079725, -257080831, key))
                        is ActiveValue -> throw IllegalStateException(
                            decryptString(257079727, -257094662, key) + currentValue +
                                decryptString(257079726, -257065843, key) + newValue
                        )
                        is DisposedValue, is FinishedValue -> Unit
                        is ClosedValue -> throw IllegalStateException(
                            decryptString(257079727, -257094662, key) + currentValue +
                                decryptString(257079726, -257065843, key) + newValue
                        )
                    }
                    // FinishedValue ignores DisposedValue and other FinishedValue values without
                    // storing them.
                    return false
                }
                is DisposedValue -> {
                    when (newValue) {
                        is ConnectingState -> throw IllegalStateException(decryptString(257079725, -257080831, key))
                        is ActiveValue, is ClosedValue, is FinishedValue -> throw IllegalStateException(
                            decryptString(257079727, -257094662, key) + currentValue +
                                decryptString(257079726, -257065843, key) + newValue
                        )
                        is DisposedValue -> Unit
                    }
                    // DisposedValue only tolerates another DisposedValue and stays as it is.
                    return false
                }
                else -> {}
            }
            currentValue = newValue
            return true
        }
    }

    override fun advise(lifetime: Lifetime, handler: (ConnectionState) -> Unit) {
        if (!lifetime.isAlive) {
            return
        }

        // Reading the value and subscribing under the lock means no update can be stored between
        // the two steps.
        lock.withLock {
            handler(value)
            change.advise(lifetime, handler)
        }
    }


    /**
     * Fired only by the setter and trySetValue, never by reset.
     */
    private val changeSignal = Signal<ConnectionState>()
    override val change: ISource<ConnectionState>
        get() = changeSignal


    fun reset() {
        lock.withLock {
            // Sets the state directly, bypassing the transition rules, and fires nothing, so
            // subscribers keep the last value they saw.
            currentValue = ConnectingState
        }
    }

    fun asFlow(): Flow<ConnectionState> {
        // Each call returns a new PropertyFlow wrapping this property.
        return PropertyFlow(this)
    }

    companion object {
        /** Whether the connection is still live: connecting or connected. */
        fun matchesState(property: ObservableProperty): Boolean = property.value.let { it == ConnectingState || it == ClosedValue }

        /** Whether the connection is up. */
        fun isOpen(property: ObservableProperty): Boolean = property.value == ClosedValue

        /**
         * Has 256 entries, so the low byte of a string's first char always indexes it.
         */
        private val SHIFT_TABLE = intArrayOf(
            49, 240, 81, 89, 72, 145, 142, 122, 190, 84,
            143, 205, 63, 130, 123, 228, 32, 194, 140, 69,
            245, 87, 235, 111, 71, 214, 166, 88, 65, 99,
            159, 19, 28, 210, 38, 231, 139, 119, 204, 56,
            115, 202, 209, 41, 171, 163, 50, 108, 175, 37,
            8, 39, 14, 134, 16, 189, 179, 80, 129, 172,
            94, 44, 104, 206, 29, 9, 184, 57, 51, 93,
            198, 7, 34, 42, 91, 180, 31, 162, 68, 13,
            255, 155, 21, 232, 1, 152, 109, 242, 167, 253,
            249, 212, 66, 223, 82, 154, 125, 168, 216, 105,
            132, 55, 193, 96, 251, 188, 182, 18, 53, 136,
            12, 101, 133, 73, 196, 5, 243, 225, 241, 86,
            200, 226, 236, 48, 92, 90, 128, 117, 149, 252,
            100, 215, 113, 178, 121, 127, 118, 67, 54, 254,
            102, 26, 61, 191, 222, 138, 11, 250, 112, 203,
            114, 220, 137, 75, 24, 207, 237, 150, 110, 160,
            46, 151, 45, 59, 22, 248, 103, 146, 197, 229,
            76, 2, 217, 164, 187, 77, 186, 183, 62, 192,
            120, 208, 157, 78, 124, 17, 131, 247, 165, 98,
            218, 195, 10, 15, 170, 246, 4, 33, 83, 52,
            181, 230, 239, 219, 116, 153, 211, 199, 97, 227,
            238, 224, 148, 141, 0, 213, 176, 23, 70, 156,
            158, 36, 234, 85, 74, 144, 221, 201, 58, 60,
            43, 25, 233, 106, 174, 64, 147, 20, 107, 95,
            27, 30, 135, 169, 3, 35, 173, 244, 47, 79,
            126, 185, 177, 161, 40, 6
        )

        /**
         * Packed entries filled once by init; decryptString reads them by index.
         */
        private val encryptedStrings: Array<String?>
        /**
         * Same size as the packed table; each slot is filled on first use.
         */
        private val decryptedStrings: Array<String?>

        // Unpacks the length-prefixed, xor-masked string table.
        init {
            // The table has room for 13 entries.
            val strings = arrayOfNulls<String>(13)
            var count = 0
            var data = ""
            var length = data.length
            var chunkLength = 8
            var position = -1
            var xorKey = 103
            var lastPart = false
            while (true) {
                position++
                val chars = data.substring(position, position + chunkLength).toCharArray()
                var j = 0
                do {
                    // Each char is XORed with xorKey XOR a mask that repeats every 7 positions.
                    val mask = when (j % 7) {
                        0 -> 123
                        1 -> 20
                        2 -> 38
                        3 -> 51
                        4 -> 88
                        5 -> 32
                        else -> 43
                    }
                    chars[j] = (chars[j].code xor (xorKey xor mask)).toChar()
                    j++
                } while (j < chars.size)
                strings[count++] = String(chars).intern()
                position += chunkLength
                if (position < length) {
                    // The char right after a chunk gives the length of the next chunk.
                    chunkLength = data[position].code
                    continue
                }
                if (lastPart) {
                    break
                }
                data = ""
                length = data.length
                chunkLength = 8
                position = -1
                xorKey = 117
                lastPart = true
            }
            encryptedStrings = strings
            decryptedStrings = arrayOfNulls(13)
        }

        // Decodes and caches one entry of the string table.
        private fun decryptString(id: Int, seed: Int, key: Int): String {
            // Only the low 16 bits of the mixed value are kept as the table index.
            val index = (id xor key xor 0xffff9a2c.toInt()) and 0xffff
            if (decryptedStrings[index] == null) {
                val chars = encryptedStrings[index]!!.toCharArray()
                // The shift comes from the entry's own first char, before any decoding.
                val shift = SHIFT_TABLE[chars[0].code and 0xff]
                val mixed = seed xor key
                // The low byte minus the shift wraps into 0 to 255; for example, a low byte of 10
                // with a shift of 30 gives -20 + 256 = 236.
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
                        // The key is rotated right by 3 within 8 bits and mixed with the
                        // just-decoded char, so each step depends on the output so far.
                        evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
                    } else {
                        chars[i] = (chars[i].code xor oddKey).toChar()
                        oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
                    }
                }
                // Cached, so each entry is decoded at most once per slot as long as calls do not
                // race.
                decryptedStrings[index] = String(chars).intern()
            }
            return decryptedStrings[index]!!
        }
    }
}
