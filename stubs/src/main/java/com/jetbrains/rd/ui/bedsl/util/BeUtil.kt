// Stand-in for the rd UI DSL's BeUtil: sizes in the client's unscaled units (the backend here paints unscaled).
package com.jetbrains.rd.ui.bedsl.util

object BeUtil {
  fun descale(value: Int): Int = value
}
