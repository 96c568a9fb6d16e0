package com.intellij.platform.split.connection.control

/** The connection controller: names the category of the connection log. */
internal class ConnectionController
