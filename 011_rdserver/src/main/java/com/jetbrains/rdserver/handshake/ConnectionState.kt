package com.jetbrains.rdserver.handshake

/** The host's decision on a connecting client. */
enum class ConnectionState { ACCEPTED, GUEST_LIMIT_REACHED, PASSWORD_REQUIRED, USER_DECLINED }
