// Stand-in for the rd platform's constants: the characters a user name may not contain (control characters).
package com.jetbrains.rd.platform

object RdConstants {
  val notAllowedNameCharactersRegex: Regex = Regex("\\p{Cntrl}")
}
