// Stand-in for the rd framework's scheduler: where protocol handlers run.
package com.jetbrains.rd.util.reactive

interface IScheduler {
  fun queue(action: () -> Unit)

  val isActive: Boolean
}
