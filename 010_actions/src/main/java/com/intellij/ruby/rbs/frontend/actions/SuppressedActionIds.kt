package com.intellij.ruby.rbs.frontend.actions

/**
 * The typing actions of an editor (Enter, Backspace, Delete, Tab and their variants) whose handling on the backend is
 * suppressed in RBS files: the frontend has the RBS support to run them itself first, without a round trip.
 */
val SUPPRESSED_ACTION_IDS: Set<String> = setOf(
  "EditorEnter",
  "EditorStartNewLine",
  "EditorBackSpace",
  "EditorDelete",
  "EditorTab",
  "EditorUnindentSelection",
)
