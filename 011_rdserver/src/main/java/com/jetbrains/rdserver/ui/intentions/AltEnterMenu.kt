/*
 * Turns a set of cached intentions into a remote popup menu model and serves the client's execute,
 * preview and submenu-expand requests for it. Every shown item gets a fresh integer id from
 * idCounter, and the two id maps tie that id back to the cached item and its action. Later
 * requests look up the action by id and then run it or build its preview under a read action on
 * the session's project and editor. The private companion keeps a table of 19 coded strings and
 * decodes an entry lazily, the first time a log message needs it.
 */
package com.jetbrains.rdserver.ui.intentions

import com.intellij.codeInsight.hint.HintManager
import com.intellij.codeInsight.intention.CustomizableIntentionAction
import com.intellij.codeInsight.intention.IntentionAction
import com.intellij.codeInsight.intention.IntentionActionDelegate
import com.intellij.codeInsight.intention.PriorityAction
import com.intellij.codeInsight.intention.impl.CachedIntentions
import com.intellij.codeInsight.intention.impl.IntentionActionWithTextCaching
import com.intellij.codeInsight.intention.impl.ShowIntentionActionsHandler
import com.intellij.codeInsight.intention.impl.preview.IntentionPreviewComputable
import com.intellij.codeInspection.actions.RunInspectionIntention
import com.intellij.openapi.actionSystem.ActionManager
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.application.ReadConstraint
import com.intellij.openapi.application.constrainedReadAction
import com.intellij.openapi.client.ClientProjectSession
import com.intellij.openapi.editor.Editor
import com.intellij.openapi.progress.Cancellation
import com.intellij.openapi.project.DumbService
import com.intellij.openapi.rd.util.setSuspendPreserveClientId
import com.intellij.openapi.util.Iconable
import com.intellij.psi.util.PsiUtilBase
import com.jetbrains.ide.model.popups.RdCustomizableIntentionActionProperties
import com.jetbrains.ide.model.popups.RdDefaultPopupWindowContext
import com.jetbrains.ide.model.popups.RdIntentionPreviewInfo
import com.jetbrains.ide.model.popups.RdPopupMenuItemKind
import com.jetbrains.ide.model.popups.RdPopupMenuItemPriority
import com.jetbrains.ide.model.popups.RdPopupMenuModel
import com.jetbrains.ide.model.popups.RdPopupMenuModelItem
import com.jetbrains.ide.model.popups.RdPopupMenuModelItems
import com.jetbrains.ide.model.popups.RdPopupSubmenuModel
import com.jetbrains.rd.ui.icons.toModel
import com.jetbrains.rd.ui.util.getStringPresentation
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.lifetime.isNotAlive
import com.jetbrains.rd.util.reactive.viewNotNull
import com.jetbrains.rdserver.toRichAttributedText
import com.jetbrains.rdserver.ui.feelLuckUi.BackendFeelLuckyUiHelper
import javax.swing.Icon

/**
 * Converts cached intentions to [RdPopupMenuModel] and works with items corresponding to it.
 *
 * Unable to store [IntentionAction] in [RdPopupMenuModelItem.id], since [RdPopupMenuModelItem.id] is just an [Int].
 * [itemsById] and [actionsById] store the mapping from [RdPopupMenuModelItem.id] to the shown items and their actions.
 */
class AltEnterMenu(private val session: ClientProjectSession,
                   private val editor: Editor) {
  /**
   * Only top-level items from CachedIntentions are recorded here, so a fix offset and a submenu
   * expansion exist only for those ids.
   */
  private val itemsById: MutableMap<Int, IntentionActionWithTextCaching> = mutableMapOf() // keeps track of all shown items
  /**
   * Every id handed to the client is recorded here, including option and child items; execute and
   * preview requests start by resolving their id in this map.
   */
  private val actionsById: MutableMap<Int, IntentionAction> = mutableMapOf()

  /**
   * Must run before any request arrives, since the handlers registered here read the two maps that
   * convertItems fills while building the item list.
   */
  fun createModel(lifetime: Lifetime, cachedIntentions: CachedIntentions): RdPopupMenuModel {
    return RdPopupMenuModel(emptyList(), RdDefaultPopupWindowContext(), null, true, true).apply {
      // Conversion fills itemsById and actionsById as a side effect, so the ids in this list are
      // the only ones the handlers can resolve.
      items.set(RdPopupMenuModelItems(convertItems(cachedIntentions, session), 0, 0))

      // Execution and preview both go back to the private methods of this instance, so they share
      // its maps, session and editor.
      executeItem.setSuspendPreserveClientId { itemLifetime, id ->
        this@AltEnterMenu.executeItem(itemLifetime, id)
      }
      previewItem.setSuspendPreserveClientId { itemLifetime, id ->
        this@AltEnterMenu.previewItem(itemLifetime, id)
      }
      // Handles each non-null expand request for as long as the given lifetime is alive; a request
      // whose id is not in itemsById, such as a child item, is logged at debug level and gets no
      // submenu.
      expandSubmenu.viewNotNull(lifetime) { _, request ->
        val salt = 62100213318483L.toInt()
        val cached = itemsById[request.expandedItem]
        if (cached == null) {
          LOG.debug(decryptString(-718787880 - 27456, 718787880 + 32917, salt) + request.expandedItem)
          return@viewNotNull
        }
        LOG.debug(decryptString(-718787880 - 27474, 718787880 + 43663, salt) + request.expandedItem)
        val submenu = RdPopupSubmenuModel(null, true, true).apply {
          // Option actions are converted again here with new ids, and the earlier entries stay in
          // the maps, so both sets of ids remain resolvable.
          items.set(RdPopupMenuModelItems(convertItems(cached.optionActions, session), 0, 0))
          executeItem.setSuspendPreserveClientId { itemLifetime, id ->
            this@AltEnterMenu.executeItem(itemLifetime, id)
          }
          // The submenu is marked prepared only after its items and handler are set, and only then
          // published to the request.
          isPrepared.set(true)
        }
        request.submenu.set(submenu)
      }
      // Set last, after items and all handlers are in place.
      isPrepared.set(true)
    }
  }

  /**
   * Returns true without running anything when the id is unknown or the lifetime, project or
   * editor is gone. It returns false when dumb mode forbids the action or no PSI file is found;
   * otherwise it returns the result of the marked invocation.
   */
  private suspend fun executeItem(lifetime: Lifetime, id: Int): Boolean {
    val action = actionsById[id] ?: return true
    // Hints are hidden before the checks, so even an id that resolves but is then rejected still
    // clears them.
    HintManager.getInstance().hideAllHints()

    return when {
      lifetime.isNotAlive -> true
      session.project.isDisposed -> true
      editor.isDisposed -> true
      !DumbService.getInstance(session.project).isUsableInCurrentContext(action) -> false
      else -> {
        // Documents are committed first so the PSI file matches the editor text; a null file
        // leaves the method with false.
        val psiFile = constrainedReadAction(ReadConstraint.withDocumentsCommitted(session.project)) {
          PsiUtilBase.getPsiFileInEditor(editor, session.project)
        } ?: return false

        // The invocation is wrapped in a UI marker token made from this action.
        BackendFeelLuckyUiHelper.getInstance(session.appSession)
          .executeWithUiInteractionMarker(IntentionActionFeelLuckyUiMarker.createToken(action)) {
            // The invocation runs in a non-cancelable section, so once started it is not
            // interrupted part way.
            Cancellation.withNonCancelableSection().use {
              ShowIntentionActionsHandler.chooseActionAndInvoke(psiFile, editor, action, action.text)
            }
          }
      }
    }
  }

  /**
   * Uses the same checks as executeItem but answers null for each failed case instead of a
   * Boolean.
   */
  private suspend fun previewItem(lifetime: Lifetime, id: Int): RdIntentionPreviewInfo? {
    val action = actionsById[id] ?: return null
    HintManager.getInstance().hideAllHints()
    return when {
      lifetime.isNotAlive -> null
      session.project.isDisposed -> null
      editor.isDisposed -> null
      !DumbService.getInstance(session.project).isUsableInCurrentContext(action) -> null
      else -> constrainedReadAction(ReadConstraint.withDocumentsCommitted(session.project)) {
        val salt = 37212551662659L.toInt()
        // Returning null from the read action makes previewItem itself return null.
        val psiFile = PsiUtilBase.getPsiFileInEditor(editor, session.project) ?: return@constrainedReadAction null
        // Ids registered only in actionsById, such as option or child items, have no cached item
        // and fall back to -1.
        val fixOffset: Int = itemsById[id]?.fixOffset ?: -1
        val previewInfo = IntentionPreviewComputable(session.project, action, psiFile, editor, fixOffset).call()
        val result = previewInfo.toRd()
        // A preview that cannot be converted to the model is reported only at trace level, with
        // its class name and value.
        if (result == null && LOG.isTraceEnabled) {
          LOG.trace("${decryptString(954976020 + 26997, -954976020 - 36461, salt)}${previewInfo.javaClass.simpleName}" +
                    "${decryptString(954976020 + 26998, 954976020 + 40839, salt)}$previewInfo")
        }
        result
      }
    }
  }

  /**
   * Converts cached intentions to Rd model.
   */
  private fun convertItems(cachedIntentions: CachedIntentions, session: ClientProjectSession): List<RdPopupMenuModelItem> {
    // Keeps the order of allActions; unsupported actions are dropped before conversion, so they
    // never receive an id.
    return cachedIntentions.allActions
      .filter { isSupported(it.action, session) }
      .map { convertItem(it, cachedIntentions.getIcon(it), getKind(cachedIntentions, it), session) }
  }

  /**
   * Checks the groups in a fixed order, so an action present in several groups takes the first
   * match; for example, one in both errorFixes and intentions is reported as ErrorFix.
   */
  private fun getKind(cachedIntentions: CachedIntentions, action: IntentionActionWithTextCaching): RdPopupMenuItemKind {
    return when {
      cachedIntentions.errorFixes.contains(action) -> RdPopupMenuItemKind.ErrorFix
      cachedIntentions.inspectionFixes.contains(action) -> RdPopupMenuItemKind.InspectionFix
      cachedIntentions.intentions.contains(action) -> RdPopupMenuItemKind.Intention
      cachedIntentions.gutters.contains(action) -> RdPopupMenuItemKind.Gutter
      cachedIntentions.notifications.contains(action) -> RdPopupMenuItemKind.Notification
      else -> RdPopupMenuItemKind.Other
    }
  }

  private fun getPriority(intention: IntentionAction): RdPopupMenuItemPriority? {
    // Delegates are unwrapped first, so a wrapped PriorityAction keeps its priority; any other
    // action yields null.
    val action = IntentionActionDelegate.unwrap(intention)
    return if (action is PriorityAction) {
      when (action.priority) {
        PriorityAction.Priority.TOP -> RdPopupMenuItemPriority.TOP
        PriorityAction.Priority.HIGH -> RdPopupMenuItemPriority.HIGH
        PriorityAction.Priority.NORMAL -> RdPopupMenuItemPriority.NORMAL
        PriorityAction.Priority.LOW -> RdPopupMenuItemPriority.LOW
        PriorityAction.Priority.BOTTOM -> RdPopupMenuItemPriority.BOTTOM
      }
    }
    else null
  }

  /**
   * Registers the item in both maps under a new id; its option actions become children of the
   * model item.
   */
  private fun convertItem(item: IntentionActionWithTextCaching,
                          icon: Icon?,
                          kind: RdPopupMenuItemKind,
                          session: ClientProjectSession): RdPopupMenuModelItem {
    val id = idCounter.incrementAndGet()
    itemsById[id] = item
    actionsById[id] = item.action
    return doConvertItem(
      intention = item.action,
      itemId = id,
      icon = icon,
      children = item.optionActions,
      kind = kind,
      session = session
    )
  }

  /**
   * Only actions that are also AnAction instances can have an action id; others yield null.
   */
  private fun tryGetActionId(intention: IntentionAction): String? {
    return if (intention !is AnAction) null
    else ActionManager.getInstance().getId(intention)
  }

  private fun isSupported(action: IntentionAction, projectSession: ClientProjectSession): Boolean {
    // A controller session sees every action; any other session loses RunInspectionIntention.
    if (projectSession.isController) return true
    return action !is RunInspectionIntention
  }

  /**
   * Converts nested actions, each with no children of its own, so nesting stops at one level below
   * the caller.
   */
  private fun convertItems(intentions: List<IntentionAction>, session: ClientProjectSession): List<RdPopupMenuModelItem> {
    return intentions
      .filter { isSupported(it, session) }
      .map { convertItem(it, children = emptyList(), session = session) }
  }

  private fun convertItem(intention: IntentionAction, children: List<IntentionAction>, session: ClientProjectSession): RdPopupMenuModelItem {
    // The icon comes only from Iconable actions, asked with flags 0; others get no icon.
    val icon = (intention as? Iconable)?.getIcon(0)
    val id = idCounter.incrementAndGet()
    // Nested items go only into actionsById, which is why expand requests and fix offsets do not
    // work for them.
    actionsById[id] = intention
    return doConvertItem(
      intention = intention,
      itemId = id,
      icon = icon,
      children = children,
      kind = RdPopupMenuItemKind.Other,
      session = session)
  }

  /**
   * Builds the model item from one action; children are converted eagerly here, and a non-empty
   * children list marks the item as having a submenu.
   */
  private fun doConvertItem(intention: IntentionAction,
                            itemId: Int,
                            icon: Icon?,
                            children: List<IntentionAction>,
                            kind: RdPopupMenuItemKind,
                            session: ClientProjectSession): RdPopupMenuModelItem {
    // Display settings are sent only for CustomizableIntentionAction; for other actions the field
    // is null.
    val customizableIntentionProperties =
      if (intention is CustomizableIntentionAction) {
        RdCustomizableIntentionActionProperties(
          isShowIcon = intention.isShowIcon,
          isSelectable = intention.isSelectable,
          isShowSubmenu = intention.isShowSubmenu,
          tooltipText = intention.tooltipText,
        )
      }
      else null

    // Only the first string form of the action's shortcut set is shown, if it has one.
    return RdPopupMenuModelItem(
      itemId,
      icon?.toModel(),
      null,
      intention.text.toRichAttributedText(),
      IntentionActionWithTextCaching.getShortcutSet(intention)
        ?.getStringPresentation()
        ?.firstOrNull()
        ?.toRichAttributedText(),
      tryGetActionId(intention),
      null,
      null,
      false,
      true,
      children.isNotEmpty(),
      false,
      convertItems(children, session),
      kind,
      getPriority(intention),
      customizableIntentionProperties
    )
  }

  private companion object {
    /**
     * Filled once by init with 19 coded entries and read by index in decryptString.
     */
    private val encryptedStrings: Array<String?>
    /**
     * A cache with the same 19 slots; a slot stays null until its entry is first decoded.
     */
    private val decryptedStrings: Array<String?>

    init {
      val strings = arrayOfNulls<String>(19)
      var count = 0
      var data = ""
      var dataLength = data.length
      var segmentLength = 7
      var key = 6
      var secondPart = false
      var position = -1
      // The table is stored as two blocks of length-prefixed segments, each block with its own key.
      while (true) {
        position++
        val chars = data.substring(position, position + segmentLength).toCharArray()
        for (i in chars.indices) {
          // The mask cycles over seven values by position within the segment, and each one is
          // combined with the block key.
          val mask = when (i % 7) {
            0 -> 92
            1 -> 14
            2 -> 18
            3 -> 77
            4 -> 56
            5 -> 119
            else -> 81
          }
          // Each character is XORed with the block key XORed with its position mask.
          chars[i] = (chars[i].code xor (key xor mask)).toChar()
        }
        strings[count++] = String(chars).intern()
        position += segmentLength
        // The character that follows a segment holds the next segment's length; the increment at
        // the top of the loop then steps past it.
        if (position < dataLength) {
          segmentLength = data[position].code
          continue
        }
        // Two blocks are read in turn, the second with its own initial length and key, and the
        // loop ends after the second.
        if (secondPart) break
        secondPart = true
        data = ""
        dataLength = data.length
        segmentLength = 31
        key = 52
        position = -1
      }
      encryptedStrings = strings
      decryptedStrings = arrayOfNulls(19)
    }

    // Decodes the table entry selected by the given keys and caches the result.
    private fun decryptString(index: Int, keySeed: Int, salt: Int): String {
      // The slot must land in 0..18, since both arrays hold 19 entries; any other value makes the
      // array access throw.
      val slot = (index xor salt xor 0x7cdb) and 0xffff
      if (decryptedStrings[slot] == null) {
        val chars = encryptedStrings[slot]!!.toCharArray()
        // The first character's low byte, read before any decoding, selects a shift from this
        // fixed table; any byte above 254 maps to 3.
        val shift = when (chars[0].code and 0xff) {
          0 -> 204; 1 -> 80; 2 -> 176; 3 -> 234; 4 -> 81; 5 -> 244; 6 -> 31; 7 -> 41
          8 -> 172; 9 -> 178; 10 -> 164; 11 -> 115; 12 -> 12; 13 -> 140; 14 -> 241; 15 -> 112
          16 -> 42; 17 -> 249; 18 -> 11; 19 -> 79; 20 -> 192; 21 -> 137; 22 -> 52; 23 -> 255
          24 -> 117; 25 -> 207; 26 -> 209; 27 -> 243; 28 -> 118; 29 -> 208; 30 -> 186; 31 -> 94
          32 -> 159; 33 -> 14; 34 -> 58; 35 -> 22; 36 -> 196; 37 -> 93; 38 -> 76; 39 -> 219
          40 -> 102; 41 -> 66; 42 -> 86; 43 -> 96; 44 -> 75; 45 -> 166; 46 -> 206; 47 -> 218
          48 -> 180; 49 -> 89; 50 -> 250; 51 -> 148; 52 -> 238; 53 -> 51; 54 -> 199; 55 -> 111
          56 -> 69; 57 -> 212; 58 -> 239; 59 -> 114; 60 -> 9; 61 -> 157; 62 -> 247; 63 -> 17
          64 -> 123; 65 -> 152; 66 -> 91; 67 -> 7; 68 -> 153; 69 -> 217; 70 -> 128; 71 -> 138
          72 -> 97; 73 -> 211; 74 -> 222; 75 -> 18; 76 -> 205; 77 -> 132; 78 -> 210; 79 -> 215
          80 -> 125; 81 -> 60; 82 -> 236; 83 -> 246; 84 -> 39; 85 -> 216; 86 -> 33; 87 -> 100
          88 -> 95; 89 -> 48; 90 -> 50; 91 -> 184; 92 -> 19; 93 -> 200; 94 -> 149; 95 -> 106
          96 -> 188; 97 -> 13; 98 -> 73; 99 -> 54; 100 -> 70; 101 -> 142; 102 -> 57; 103 -> 232
          104 -> 113; 105 -> 8; 106 -> 254; 107 -> 242; 108 -> 185; 109 -> 119; 110 -> 78; 111 -> 162
          112 -> 182; 113 -> 197; 114 -> 213; 115 -> 156; 116 -> 231; 117 -> 158; 118 -> 194; 119 -> 203
          120 -> 43; 121 -> 24; 122 -> 55; 123 -> 65; 124 -> 221; 125 -> 227; 126 -> 131; 127 -> 59
          128 -> 68; 129 -> 2; 130 -> 201; 131 -> 122; 132 -> 214; 133 -> 129; 134 -> 189; 135 -> 101
          136 -> 64; 137 -> 141; 138 -> 165; 139 -> 107; 140 -> 83; 141 -> 28; 142 -> 108; 143 -> 237
          144 -> 26; 145 -> 35; 146 -> 130; 147 -> 67; 148 -> 170; 149 -> 195; 150 -> 92; 151 -> 20
          152 -> 226; 153 -> 154; 154 -> 179; 155 -> 198; 156 -> 10; 157 -> 44; 158 -> 136; 159 -> 126
          160 -> 15; 161 -> 155; 162 -> 161; 163 -> 228; 164 -> 84; 165 -> 63; 166 -> 144; 167 -> 25
          168 -> 71; 169 -> 82; 170 -> 45; 171 -> 98; 172 -> 32; 173 -> 46; 174 -> 160; 175 -> 87
          176 -> 175; 177 -> 233; 178 -> 124; 179 -> 104; 180 -> 240; 181 -> 163; 182 -> 177; 183 -> 5
          184 -> 16; 185 -> 145; 186 -> 90; 187 -> 110; 188 -> 187; 189 -> 109; 190 -> 245; 191 -> 34
          192 -> 171; 193 -> 4; 194 -> 36; 195 -> 30; 196 -> 151; 197 -> 173; 198 -> 85; 199 -> 190
          200 -> 134; 201 -> 29; 202 -> 169; 203 -> 21; 204 -> 168; 205 -> 6; 206 -> 61; 207 -> 230
          208 -> 99; 209 -> 147; 210 -> 150; 211 -> 23; 212 -> 223; 213 -> 1; 214 -> 77; 215 -> 133
          216 -> 229; 217 -> 53; 218 -> 191; 219 -> 146; 220 -> 72; 221 -> 47; 222 -> 220; 223 -> 139
          224 -> 40; 225 -> 116; 226 -> 38; 227 -> 202; 228 -> 235; 229 -> 127; 230 -> 174; 231 -> 0
          232 -> 183; 233 -> 62; 234 -> 37; 235 -> 253; 236 -> 181; 237 -> 252; 238 -> 225; 239 -> 56
          240 -> 88; 241 -> 49; 242 -> 121; 243 -> 103; 244 -> 120; 245 -> 74; 246 -> 143; 247 -> 135
          248 -> 251; 249 -> 105; 250 -> 27; 251 -> 193; 252 -> 224; 253 -> 248; 254 -> 167
          else -> 3
        }
        val mixed = keySeed xor salt
        // Keys wrap into 0..255; for example, a low byte of 10 with a shift of 204 gives -194, and
        // adding 256 makes it 62.
        var evenKey = (mixed and 0xff) - shift
        if (evenKey < 0) {
          evenKey += 256
        }
        // The odd key is taken from the second byte of the mixed value and wrapped the same way as
        // the even key.
        var oddKey = ((mixed and 0xffff) ushr 8) - shift
        if (oddKey < 0) {
          oddKey += 256
        }
        // Even and odd positions use separate key streams.
        for (i in chars.indices) {
          if (i % 2 == 0) {
            chars[i] = (chars[i].code xor evenKey).toChar()
            // After each character, its key is rotated right by three bits within eight bits and
            // XORed with the decoded character, so every key depends on the characters decoded
            // before it at the same parity.
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
          }
          else {
            chars[i] = (chars[i].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
          }
        }
        // The decoded entry is cached and interned, so later calls for the same slot return the
        // same string without decoding it again.
        decryptedStrings[slot] = String(chars).intern()
      }
      return decryptedStrings[slot]!!
    }
  }
}
