// Stand-in for the rd platform's state of the server socket behind a forwarded port.
package com.jetbrains.rd.platform.codeWithMe.portForwarding.socket

enum class ServerSocketPortState { NOT_STARTED, LISTENING, FAILED, CLOSED }
