// Stand-in for the rd framework's ILoggerFactory: where rd code gets its loggers.
package com.jetbrains.rd.util

interface ILoggerFactory
