package com.jetbrains.rdserver.clipboard

import java.io.File

/** The address the backend knows a client file by: its URI. */
fun String.toRemoteFileAddress(): String = File(this).toURI().toString()
