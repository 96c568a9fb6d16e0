// Stand-in for the rd protocol's ActionCallStrategyKind: which side runs an editor action first.
package com.jetbrains.rd.ide.model

enum class ActionCallStrategyKind {
  FrontendFirst
}
