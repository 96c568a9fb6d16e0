// Stand-in for the rd protocol models of popup menus shown on a client (the Alt-Enter menu and its submenus).
package com.jetbrains.ide.model.popups

import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.ide.model.IconModel
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.Property

/** A text made of runs with attributes. */
data class RdRichAttributedText(val parts: List<String>)

enum class RdPopupMenuItemKind { ErrorFix, InspectionFix, Intention, Gutter, Notification, Other }

enum class RdPopupMenuItemPriority { TOP, HIGH, NORMAL, LOW, BOTTOM }

class RdCustomizableIntentionActionProperties(
  val isShowIcon: Boolean,
  val isSelectable: Boolean,
  val isShowSubmenu: Boolean,
  val tooltipText: String?,
)

/** The preview of an intention: the text it would produce. */
class RdIntentionPreviewInfo(val text: String)

abstract class RdPopupWindowContext

class RdDefaultPopupWindowContext : RdPopupWindowContext()

class RdPopupMenuModelItem(
  val id: Int,
  val icon: IconModel?,
  val disabledIcon: IconModel?,
  val text: RdRichAttributedText?,
  val shortcut: RdRichAttributedText?,
  val actionId: String?,
  val description: String?,
  val mnemonic: Char?,
  val isSeparator: Boolean,
  val isEnabled: Boolean,
  val hasSubmenu: Boolean,
  val isSelected: Boolean,
  val children: List<RdPopupMenuModelItem>,
  val kind: RdPopupMenuItemKind,
  val priority: RdPopupMenuItemPriority?,
  val customizableProperties: RdCustomizableIntentionActionProperties?,
)

class RdPopupMenuModelItems(val items: List<RdPopupMenuModelItem>, val selectedIndex: Int, val firstVisibleIndex: Int)

class RdPopupSubmenuModel(val title: String?, val isSpeedSearchEnabled: Boolean, val isResizable: Boolean) {
  val items: IProperty<RdPopupMenuModelItems?> = Property(null)
  val executeItem: RdCall<Int, Boolean> = RdCall()
  val isPrepared: IProperty<Boolean> = Property(false)
}

class RdExpandSubmenuRequest(val expandedItem: Int) {
  val submenu: IProperty<RdPopupSubmenuModel?> = Property(null)
}

class RdPopupMenuModel(
  val advertisements: List<String>,
  val windowContext: RdPopupWindowContext,
  val title: String?,
  val isSpeedSearchEnabled: Boolean,
  val isResizable: Boolean,
) {
  val items: IProperty<RdPopupMenuModelItems?> = Property(null)
  val executeItem: RdCall<Int, Boolean> = RdCall()
  val previewItem: RdCall<Int, RdIntentionPreviewInfo?> = RdCall()
  val expandSubmenu: IProperty<RdExpandSubmenuRequest?> = Property(null)
  val isPrepared: IProperty<Boolean> = Property(false)
}
