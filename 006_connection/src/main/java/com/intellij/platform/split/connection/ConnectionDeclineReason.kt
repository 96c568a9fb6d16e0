package com.intellij.platform.split.connection

/** Why a host declined a connection. Only what compiling needs: its user, `GuestConnectionStateHandler`, stops at its table. */
enum class ConnectionDeclineReason { UserDeclined, GuestLimitReached, OtherControllerLaunched, HostExit }
