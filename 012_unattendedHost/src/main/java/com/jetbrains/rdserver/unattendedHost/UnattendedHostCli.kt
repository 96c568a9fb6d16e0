package com.jetbrains.rdserver.unattendedHost

import com.intellij.ide.CliResult
import org.apache.commons.cli.HelpFormatter
import org.apache.commons.cli.Options
import java.io.PrintWriter
import java.io.StringWriter
import java.net.InetAddress

/** A command-line value, with the message to show when it had to be guessed. */
internal data class OptionWithError(val value: String, val error: String? = null)

/** The options of the unattended host's command line. */
internal fun buildNoLobbyStarterCliOptions(): Options = UnattendedStarterUtil.buildCommonRemoteModeCliOptions()

/** Prints [message] and the usage of [options] to stderr; the result ends the start with an error. */
internal fun printHelpAndExitWithError(message: String, options: Options): CliResult {
  val usage = StringWriter()
  HelpFormatter().printHelp(PrintWriter(usage), HelpFormatter.DEFAULT_WIDTH, UnattendedHostStarter.canonicalCommandName, message,
                            options, HelpFormatter.DEFAULT_LEFT_PAD, HelpFormatter.DEFAULT_DESC_PAD, null, true)
  System.err.println(usage)
  return CliResult(1, message)
}

/** Prints the links clients can connect with, then the notes on how they were made. */
internal fun prettyPrintLinks(directLink: String, httpLink: String?, protocolLink: String?, extraMessages: List<String>) {
  val lines = listOfNotNull(directLink, httpLink, protocolLink) + extraMessages
  val width = lines.maxOf { it.length }
  println("*".repeat(width))
  lines.forEach(::println)
  println("*".repeat(width))
}

/** The name of this machine as an SSH client would reach it. */
internal fun getSshHostAddress(): String =
  InetAddress.getLocalHost().canonicalHostName ?: throw IllegalStateException("No host name")

/** The name of the user the host runs as. */
internal fun getUserName(): String = System.getProperty("user.name") ?: throw IllegalStateException("No user name")
