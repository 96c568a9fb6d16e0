/*
 * Serializes lists of FQN values for call types to stub streams and back: writeCallData writes the
 * list length as a var-int, then each FQN in order, and readCallData reads that count and
 * deserializes exactly that many FQNs, so both sides must keep this framing.
 */
package org.jetbrains.plugins.ruby.ruby.lang.psi.methodCall

import com.intellij.psi.stubs.StubInputStream
import com.intellij.psi.stubs.StubOutputStream
import org.jetbrains.plugins.ruby.ruby.codeInsight.symbols.fqn.FQN

class FQNCallTypeStorageOperator : RubyCallTypeBase.StorageOperator<List<FQN>>() {
    override fun createStorage(data: List<FQN>): RubyCallTypeBase.Storage<List<FQN>> = FQNStorage(data = data)

    override fun readCallData(inputStream: StubInputStream): RubyCallTypeBase.Storage<List<FQN>> {
        // A count of zero gives an empty FQNStorage.
        val argsSize = inputStream.readVarInt()
        val data = mutableListOf<FQN>()

        for (i in 0 until argsSize) {
            val fqn = FQN.Serialization.deserialize(inputStream)
            data.add(fqn)
        }

        return FQNStorage(data = data)
    }

    override fun writeCallData(storage: RubyCallTypeBase.Storage<List<FQN>>, outputStream: StubOutputStream) {
        val data = getCallData(storage)
        outputStream.writeVarInt(data.size)


        for (arg in data) {
            FQN.Serialization.serialize(arg, outputStream)
        }
    }

    class FQNStorage(data: List<FQN>) : RubyCallTypeBase.Storage<List<FQN>> {
        /**
         * toList copies the input, so later changes to the caller's list don't reach the stored
         * data.
         */
        private val _data: List<FQN> = data.toList()

        override fun getData(): List<FQN> {
            return _data
        }

        override fun toString(): String {
            return "FQNStorage{data=$_data}"
        }
    }
}
