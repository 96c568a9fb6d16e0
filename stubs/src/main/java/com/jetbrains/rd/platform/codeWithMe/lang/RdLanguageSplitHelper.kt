// Stand-in for the rd platform's language split helpers: which modules and extensions of a language plug-in run where.
package com.jetbrains.rd.platform.codeWithMe.lang

import com.intellij.ide.plugins.IdeaPluginDescriptor

class RdLanguageSplitHelper(val moduleType: Companion.ModuleType) {
  /** The modules of the plug-in on this side; none are split here. */
  fun collectModulesInfo(descriptor: IdeaPluginDescriptor): Companion.ModulesInfo = Companion.ModulesInfo(emptyList(), emptyList())

  companion object {
    enum class ModuleType { FE, BE, COMMON }

    enum class WhereItRuns(val allowedTypes: Set<ModuleType>) {
      FRONTEND(setOf(ModuleType.FE, ModuleType.COMMON)),
      BACKEND(setOf(ModuleType.BE, ModuleType.COMMON)),
      COMMON(setOf(ModuleType.FE, ModuleType.BE, ModuleType.COMMON)),
    }

    class ExtensionInfo(val epName: String, val whereItRuns: WhereItRuns, val isAllowed: Boolean, val severity: String,
                        val implementationList: List<String>)

    class ModuleInfo(val moduleName: String, val moduleType: ModuleType, val extensions: List<ExtensionInfo>)

    class ModulesInfo(val modules: List<ModuleInfo>, val missingMandatoryExtensions: List<ExtensionInfo>)
  }
}

/** Asks the backend for the modules of one of its plug-ins. */
class RdLanguageSplitRpc {
  suspend fun getModulesInfo(pluginId: String): RdLanguageSplitHelper.Companion.ModulesInfo =
    RdLanguageSplitHelper.Companion.ModulesInfo(emptyList(), emptyList())

  companion object {
    private val instance = RdLanguageSplitRpc()

    @JvmStatic
    fun getInstance(): RdLanguageSplitRpc = instance
  }
}
