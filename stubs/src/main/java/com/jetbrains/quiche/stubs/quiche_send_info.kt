// Stand-in for the JNA structure of quiche's send info, read from native memory.
@file:Suppress("ClassName", "PropertyName")

package com.jetbrains.quiche.stubs

import com.sun.jna.Pointer
import com.sun.jna.Structure

@Structure.FieldOrder("from_len", "to_len")
class quiche_send_info(memory: Pointer) : Structure(memory) {
  @JvmField var from_len: Int = 0
  @JvmField var to_len: Int = 0
}
