// Stand-in for the rd framework's printing of values for logs.
package com.jetbrains.rd.util.string

fun Any?.printToString(): String = toString()
