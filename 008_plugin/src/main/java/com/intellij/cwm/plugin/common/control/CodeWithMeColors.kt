package com.intellij.cwm.plugin.common.control

/** The users' colours. Only what compiling needs: its one caller, `FollowMeManager`, stops at its hidden string table. */
object CodeWithMeColors {
  fun calculateColorBucketForUser(userName: String, occupiedBuckets: List<Int>): Int = 0
}
