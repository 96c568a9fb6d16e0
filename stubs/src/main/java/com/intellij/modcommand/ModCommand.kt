// Stand-in for the IDE platform's ModCommand family: the commands an intention or fix returns to change the IDE state.
package com.intellij.modcommand

sealed interface ModCommand {
  companion object {
    /** A command that shows an error message instead of doing anything. */
    @JvmStatic
    fun error(message: String): ModCommand = ModDisplayMessage(message, ModDisplayMessage.MessageKind.ERROR)
  }
}

class ModCompositeCommand(private val commands: List<ModCommand>) : ModCommand {
  fun commands(): List<ModCommand> = commands
}

class ModDisplayMessage(val messageText: String, val kind: MessageKind) : ModCommand {
  enum class MessageKind { INFORMATION, ERROR }
}

class ModUpdateSystemOptions : ModCommand
class ModShowConflicts : ModCommand
class ModEditOptions : ModCommand
class ModChooseAction : ModCommand
class ModCopyToClipboard : ModCommand
class ModOpenUrl : ModCommand
class ModCreateFile : ModCommand
class ModDeleteFile : ModCommand
class ModMoveFile : ModCommand
class ModHighlight : ModCommand
class ModNavigate : ModCommand
class ModNothing : ModCommand
class ModStartRename : ModCommand
class ModStartTemplate : ModCommand
class ModUpdateFileText : ModCommand
class ModUpdateReferences : ModCommand
