/*
 * Presents the thin client's project tree as a project-view pane. A ThinClientTreeModel, wrapped
 * in an AsyncTreeModel, backs a tree that createComponent builds lazily and wires with mouse,
 * keyboard, speed search, popup and drag-and-drop handling. Selection flows out through
 * uiDataSnapshot, which publishes the selected nodes, their virtual files and the shared
 * ThinClientCopyPasteProvider. Selection flows in through selectCB and the select overloads, which
 * find a node with a TreeVisitor and fall back to selectInTarget when a file is given. Refreshes
 * run through the model's runOrInvokeLater, either rebuilding from the root while keeping expanded
 * paths or refreshing visited paths, and treeProperty exposes the tree from createComponent until
 * dispose.
 */
package com.jetbrains.thinclient.projectView

import com.intellij.icons.AllIcons
import com.intellij.ide.dnd.DnDManager
import com.intellij.ide.projectView.impl.AbstractProjectViewPane
import com.intellij.ide.util.treeView.AbstractTreeNode
import com.intellij.openapi.actionSystem.ActionUpdateThread
import com.intellij.openapi.actionSystem.AnActionEvent
import com.intellij.openapi.actionSystem.CommonDataKeys
import com.intellij.openapi.actionSystem.CommonShortcuts
import com.intellij.openapi.actionSystem.DataSink
import com.intellij.openapi.actionSystem.PlatformCoreDataKeys
import com.intellij.openapi.actionSystem.PlatformDataKeys
import com.intellij.openapi.project.DumbAwareAction
import com.intellij.openapi.util.ActionCallback
import com.intellij.openapi.util.registry.Registry
import com.intellij.openapi.vfs.VirtualFile
import com.intellij.ui.PopupHandler
import com.intellij.ui.ScrollPaneFactory
import com.intellij.ui.TreeUIHelper
import com.intellij.ui.tree.AsyncTreeModel
import com.intellij.ui.tree.RestoreSelectionListener
import com.intellij.ui.tree.TreeVisitor
import com.intellij.util.EditSourceOnDoubleClickHandler
import com.intellij.util.application
import com.intellij.util.ui.tree.TreeUtil
import com.jetbrains.rd.ui.icons.fromModel
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.thinclient.projectView.dnd.ThinClientDnDSource
import com.jetbrains.thinclient.projectView.dnd.ThinClientDnDTarget
import com.jetbrains.thinclient.projectView.nodes.ThinClientProjectViewNode
import org.jetbrains.concurrency.Promise
import org.jetbrains.concurrency.Promises
import java.awt.event.MouseAdapter
import java.awt.event.MouseEvent
import javax.swing.Icon
import javax.swing.JComponent
import javax.swing.JTree
import javax.swing.SwingUtilities
import javax.swing.ToolTipManager
import javax.swing.tree.TreePath

/**
 * Pane whose identity, popup actions and drag-and-drop switch all come from binding.model. It
 * implements ProjectViewPaneWithAsyncSelect, so callers can get an ActionCallback from selectCB
 * instead of a blocking select.
 */
class ThinClientProjectViewPane(val binding: ThinClientProjectViewPaneBinding) : AbstractProjectViewPane(binding.project), AbstractProjectViewPane.ProjectViewPaneWithAsyncSelect {
    /**
     * Holds the node data. Every refresh and invalidation in this class goes to this instance, and
     * the async wrapper below only reads through it.
     */
    private val myTreeModel = ThinClientTreeModel(binding)
    /**
     * The async wrapper is what the tree displays. It is given this pane as its parent, so it
     * lives only as long as the pane does.
     */
    private val myAsyncTreeModel = AsyncTreeModel(myTreeModel, true, this)

    /**
     * Scroll pane built on the first createComponent call and reused afterwards, so later calls
     * only refresh its look.
     */
    private var myPanel: JComponent? = null

    /**
     * Public view of the same model instance, not a copy.
     */
    val model: ThinClientTreeModel = myTreeModel

    /**
     * Created once and shared. createSelectInTarget returns it, and selectCB uses it as the
     * file-based fallback.
     */
    val selectInTarget = ThinClientProjectViewSelectInTarget(this)

    /**
     * Holds null until createComponent builds the tree and again after dispose, so listeners can
     * react to the tree appearing and going away.
     */
    val treeProperty: Property<JTree?> = Property(null)

    /**
     * Id, weight, title and icon are read from binding.model on each call rather than cached.
     */
    override fun getId(): String = binding.model.id
    override fun getWeight(): Int = binding.model.weight
    override fun getTitle(): String = binding.model.name
    /**
     * Falls back to the generic project tool-window icon when the model supplies none.
     */
    override fun getIcon(): Icon = binding.model.icon?.fromModel() ?: AllIcons.Toolwindows.ToolWindowProject

    /**
     * Every view option below reports false, so the project view offers none of these toggles for
     * this pane.
     */
    override fun supportsManualOrder(): Boolean = false
    override fun supportsAbbreviatePackageNames(): Boolean = false
    override fun supportsCompactDirectories(): Boolean = false
    override fun supportsFlattenModules(): Boolean = false
    override fun supportsHideEmptyMiddlePackages(): Boolean = false
    override fun supportsShowExcludedFiles(): Boolean = false
    override fun supportsShowLibraryContents(): Boolean = false
    override fun supportsShowModules(): Boolean = false
    override fun supportsFoldersAlwaysOnTop(): Boolean = false
    override fun supportsSortByType(): Boolean = false
    override fun supportsSortByTime(): Boolean = false

    /**
     * Builds the tree only while myTree is null, so repeated calls keep the same tree, handlers
     * and listeners instead of installing them twice.
     */
    override fun createComponent(): JComponent {
        if (myTree == null) {
            myTree = ThinClientProjectViewTree(myProject, myAsyncTreeModel)
            myTree.apply {
                // The tree's component name is the pane id followed by a string from
                // decryptString.
                name = id + decryptString(191066506, 191069972, -191068418)
                isRootVisible = false
                showsRootHandles = true

                // Adds the standard tree navigation actions, tooltip support and
                // double-click-to-edit-source handling.
                TreeUtil.installActions(this)
                ToolTipManager.sharedInstance().registerComponent(this)
                object : EditSourceOnDoubleClickHandler.TreeMouseListener(this) {}.installOn(this)

                // Must run after myTree is assigned, because both calls register shortcuts or
                // drag-and-drop on that tree.
                initTreeHandlers()
                enableDnD()

                TreeUIHelper.getInstance().installTreeSpeedSearch(this)

                // Published before the mouse and selection listeners are added, so observers see
                // the tree as soon as its handlers are in place.
                treeProperty.set(this)
                addMouseListener(object : MouseAdapter() {
                    override fun mousePressed(e: MouseEvent) {
                        // select the row under the pointer before the context menu opens
                        if (!SwingUtilities.isRightMouseButton(e)) return
                        // Uses the closest row, so a right click below the last row selects that
                        // last row.
                        val clickedTree = e.component as? JTree ?: return
                        val path = clickedTree.getClosestPathForLocation(e.x, e.y) ?: return
                        // A path that is already selected is left alone, which keeps a multi-row
                        // selection intact when one of its rows is right-clicked.
                        if (!clickedTree.isPathSelected(path))
                            clickedTree.selectionPath = path
                    }
                })
                // Re-selects a nearby node when the model removes the selected one.
                addTreeSelectionListener(RestoreSelectionListener())

                // Context menu actions come from the model's popupActionGroup, and the menu place
                // string comes from decryptString.
                PopupHandler.installPopupMenu(getTree(), binding.model.popupActionGroup, decryptString(191066509, -191041383, -191068418))
            }
        }

        // The first call wraps the tree in a scroll pane; later calls update the existing panel's
        // UI instead of creating a new one.
        if (myPanel == null)
            myPanel = ScrollPaneFactory.createScrollPane(myTree)
        else
            SwingUtilities.updateComponentTreeUI(myPanel)

        return myPanel!!
    }

    /**
     * Clears treeProperty before the base class disposes the pane, so observers drop the tree
     * before it is torn down.
     */
    override fun dispose() {
        treeProperty.set(null)

        super.dispose()
    }

    /**
     * Binds Escape and Enter to the tree only, so these actions fire only while the tree has
     * focus.
     */
    private fun initTreeHandlers() {
        val escHandler = object : DumbAwareAction() {
            // Runs update on the UI thread, where it reads the shared cutMarker.
            override fun getActionUpdateThread(): ActionUpdateThread {
                return ActionUpdateThread.EDT
            }

            override fun actionPerformed(e: AnActionEvent) {
                ThinClientCopyPasteProvider.cutMarker.clear()
                // Clears every pending cut mark, then rebuilds the tree from the root after the
                // marker is emptied.
                updateFromRoot()
            }

            override fun update(e: AnActionEvent) {
                // Escape is enabled only while at least one item is marked as cut, so otherwise
                // the key passes on to other handlers.
                e.presentation.isEnabled = ThinClientCopyPasteProvider.cutMarker.any()
            }
        }
        escHandler.registerCustomShortcutSet(CommonShortcuts.ESCAPE, tree)

        val enterHandler = object : DumbAwareAction() {
            override fun actionPerformed(e: AnActionEvent) {
                // Reads the selection that uiDataSnapshot publishes. Non-tree items are skipped,
                // and each navigable node opens with focus.
                val items = e.getData(PlatformCoreDataKeys.SELECTED_ITEMS) ?: return
                for (item in items) {
                    val node = item as? AbstractTreeNode<*> ?: continue
                    if (node.canNavigate())
                        node.navigate(true)
                }
            }
        }
        enterHandler.registerCustomShortcutSet(CommonShortcuts.ENTER, tree)
    }

    /**
     * Fills the data context for actions. For example, with two selected file nodes SELECTED_ITEM
     * and VIRTUAL_FILE are null, SELECTED_ITEMS holds both nodes and VIRTUAL_FILE_ARRAY holds both
     * files.
     */
    override fun uiDataSnapshot(sink: DataSink) {
        super.uiDataSnapshot(sink)

        sink[PlatformDataKeys.DELETE_ELEMENT_PROVIDER] = ThinClientCopyPasteProvider
        sink[PlatformDataKeys.COPY_PROVIDER] = ThinClientCopyPasteProvider
        sink[PlatformDataKeys.CUT_PROVIDER] = ThinClientCopyPasteProvider
        sink[PlatformDataKeys.PASTE_PROVIDER] = ThinClientCopyPasteProvider

        val nodes = getSelectedNodes()
        val vFiles = getSelectedVirtualFiles()

        sink[PlatformCoreDataKeys.SELECTED_ITEM] = nodes.singleOrNull()
        sink[PlatformCoreDataKeys.SELECTED_ITEMS] = nodes
        sink[CommonDataKeys.VIRTUAL_FILE] = vFiles.singleOrNull()
        // An empty file list becomes null rather than an empty array, so actions see "no files" as
        // an absent key.
        sink[CommonDataKeys.VIRTUAL_FILE_ARRAY] = vFiles.ifEmpty { null }
    }

    /**
     * Registers drag-and-drop only when three checks pass: the application is not headless, the
     * model enables it, and a registry flag is on.
     */
    override fun enableDnD() {
        if (application.isHeadlessEnvironment)
            return

        val enable = binding.model.dndEnabled
        if (!enable)
            return

        // The registry key name comes from decryptString.
        val enableDnD = Registry.`is`(decryptString(-2024360274, -2024353799, 2024358359))
        if (enableDnD) {
            val target = ThinClientDnDTarget(this)
            val source = ThinClientDnDSource(this)

            val dndManager = DnDManager.getInstance()
            dndManager.registerSource(source, myTree)
            dndManager.registerTarget(target, myTree)
        }
    }

    /**
     * Returns the shared instance instead of creating a new target.
     */
    override fun createSelectInTarget(): ThinClientProjectViewSelectInTarget = selectInTarget

    /**
     * Ignores restoreExpandedPaths; expanded paths are always saved and restored.
     */
    override fun updateFromRoot(restoreExpandedPaths: Boolean): ActionCallback {
        return updateFromRoot()
    }

    /**
     * Returns REJECTED before the tree exists. Otherwise it saves expansion state, invalidates the
     * whole model, then restores the saved paths, so expansion survives the reload.
     */
    fun updateFromRoot(): ActionCallback {
        if (myTree == null) return ActionCallback.REJECTED

        saveExpandedPaths()
        myTreeModel.invalidate()
        restoreExpandedPaths()

        return ActionCallback.DONE
    }

    /**
     * Collects every path the async model already has, without loading new children, then
     * refreshes their presentations with structure false, so labels update but no children are
     * reloaded.
     */
    fun updatePresentationsFromRoot() {
        if (myTree == null) return

        myTreeModel.runOrInvokeLater {
            val paths = mutableListOf<TreePath>()

            myAsyncTreeModel
                .accept(object : TreeVisitor {
                    override fun visit(path: TreePath): TreeVisitor.Action {
                        paths.add(path)
                        return TreeVisitor.Action.CONTINUE
                    }
                }, false)
                .onSuccess { myTreeModel.refresh(paths, false) }
        }
    }

    /**
     * Narrows the base class lookup to AbstractTreeNode and returns an array for the data keys.
     */
    private fun getSelectedNodes(): Array<AbstractTreeNode<*>> {
        return super.getSelectedNodes(AbstractTreeNode::class.java).toTypedArray()
    }

    /**
     * Only ThinClientProjectViewNode selections that report a file are included; other nodes are
     * skipped, so the result can be shorter than the selection.
     */
    private fun getSelectedVirtualFiles(): Array<VirtualFile> {
        val list = mutableListOf<VirtualFile>()
        for (node in getSelectedNodes()) {
            val vFile = (node as? ThinClientProjectViewNode)?.getVirtualFile()
            if (vFile != null)
                list.add(vFile)
        }
        return list.toTypedArray()
    }

    /**
     * Finds at most one path with the visitor; allowLoading decides whether unloaded children may
     * be fetched during the search. The model is refreshed only when a path is found.
     */
    fun refresh(visitor: TreeVisitor, allowLoading: Boolean, structure: Boolean) {
        myTreeModel.runOrInvokeLater {
            myAsyncTreeModel
                .accept(visitor, allowLoading)
                .onSuccess { if (it != null) myTreeModel.refresh(listOf(it), structure) }
        }
    }

    /**
     * Discards the callback; use selectCB to learn whether selection succeeded.
     */
    override fun select(element: Any?, file: VirtualFile?, requestFocus: Boolean) {
        selectCB(element, file, requestFocus)
    }

    /**
     * Tries id-based selection first. If that fails or is cancelled and a file is given, the
     * result of selectInTarget settles the callback; without a file the callback is rejected.
     */
    override fun selectCB(element: Any?, file: VirtualFile?, requestFocus: Boolean): ActionCallback {
        val cb = ActionCallback()

        // Anything other than a ThinClientProjectViewNode with a non-null id becomes a cancelled
        // promise, which sends control to the error branch and the file fallback.
        val tPath = (element as? ThinClientProjectViewNode)?.let {
            if (it.getId() != null)
                select(it.getId()!!, requestFocus)
            else
                Promises.cancelledPromise()
        } ?: Promises.cancelledPromise()

        tPath
            .onSuccess { cb.setDone() }
            .onError {
                if (file == null)
                    cb.setRejected()
                else
                    selectInTarget
                        .selectIn(myProject, file, requestFocus)
                        .onSuccess { cb.setDone() }
                        .onError { cb.setRejected() }
            }

        return cb
    }

    /**
     * Looks up the node whose id matches, using the pane's model.
     */
    fun select(id: Int, requestFocus: Boolean): Promise<TreePath> {
        return select(ThinClientTreeVisitor(binding.model, id), requestFocus)
    }

    /**
     * promiseMakeVisible expands ancestors as needed. On success the found path is selected and,
     * if asked, focus moves to the tree; a null path leaves the selection unchanged.
     */
    fun select(visitor: TreeVisitor, requestFocus: Boolean): Promise<TreePath> {
        return TreeUtil
            .promiseMakeVisible(tree, visitor)
            .onSuccess { p ->
                p?.let {
                    TreeUtil.selectPath(tree, it)
                    if (requestFocus)
                        tree.requestFocus()
                }
            }
    }

    /**
     * Holds the string table used by decryptString. encryptedStrings is filled once in init, and
     * decryptedStrings caches each decoded entry by slot.
     */
    private companion object {
        private val encryptedStrings: Array<String?>
        private val decryptedStrings: Array<String?>

        init {
            // Both arrays have 23 slots, and each entry the init loop fills takes the next slot in
            // order.
            val strings = arrayOfNulls<String>(23)
            var count = 0
            // two blocks of length-prefixed chunks, each unmasked with its own seed
            for ((data, firstLength, seed) in listOf(Triple("", 7, 117), Triple("", 4, 15))) {
                var length = firstLength
                var pos = 0
                while (true) {
                    val chars = data.substring(pos, pos + length).toCharArray()
                    for (j in chars.indices) {
                        // Each character is XORed with the block seed XOR a mask that cycles
                        // through seven values by position, so position 7 reuses the mask of
                        // position 0.
                        val mix = when (j % 7) {
                            0 -> 65
                            1 -> 107
                            2 -> 50
                            3 -> 117
                            4 -> 96
                            5 -> 16
                            else -> 28
                        }
                        chars[j] = (chars[j].code xor (seed xor mix)).toChar()
                    }
                    strings[count++] = String(chars).intern()
                    pos += length
                    if (pos >= data.length) break
                    // Reads the next chunk's length and steps past that length character before
                    // slicing.
                    length = data[pos].code
                    pos++
                }
            }
            encryptedStrings = strings
            // Starts empty; entries are filled lazily by decryptString.
            decryptedStrings = arrayOfNulls(23)
        }

        // decodes and caches one of the stored strings
        private fun decryptString(index: Int, key1: Int, key2: Int): String {
            // The slot is index XOR key2 XOR a fixed constant, kept to the low 16 bits, so only
            // the low bits of the arguments pick the entry.
            val slot = (index xor key2 xor 0xfffff777.toInt()) and 0xffff
            if (decryptedStrings[slot] == null) {
                val chars = encryptedStrings[slot]!!.toCharArray()
                // A fixed byte-to-byte table maps the low byte of the entry's first character to
                // an offset used for both keys.
                val offset = when (chars[0].code and 0xff) {
                    0 -> 43; 1 -> 49; 2 -> 137; 3 -> 53; 4 -> 99; 5 -> 160; 6 -> 140; 7 -> 74
                    8 -> 54; 9 -> 210; 10 -> 82; 11 -> 10; 12 -> 81; 13 -> 23; 14 -> 58; 15 -> 151
                    16 -> 144; 17 -> 227; 18 -> 188; 19 -> 246; 20 -> 72; 21 -> 32; 22 -> 196; 23 -> 232
                    24 -> 147; 25 -> 162; 26 -> 60; 27 -> 7; 28 -> 238; 29 -> 213; 30 -> 93; 31 -> 18
                    32 -> 17; 33 -> 84; 34 -> 44; 35 -> 92; 36 -> 97; 37 -> 242; 38 -> 28; 39 -> 211
                    40 -> 6; 41 -> 48; 42 -> 194; 43 -> 45; 44 -> 229; 45 -> 124; 46 -> 164; 47 -> 220
                    48 -> 167; 49 -> 107; 50 -> 98; 51 -> 78; 52 -> 119; 53 -> 63; 54 -> 16; 55 -> 129
                    56 -> 133; 57 -> 143; 58 -> 14; 59 -> 239; 60 -> 120; 61 -> 71; 62 -> 168; 63 -> 83
                    64 -> 223; 65 -> 204; 66 -> 228; 67 -> 171; 68 -> 79; 69 -> 77; 70 -> 50; 71 -> 80
                    72 -> 19; 73 -> 100; 74 -> 254; 75 -> 76; 76 -> 26; 77 -> 187; 78 -> 179; 79 -> 177
                    80 -> 56; 81 -> 59; 82 -> 245; 83 -> 207; 84 -> 215; 85 -> 8; 86 -> 145; 87 -> 42
                    88 -> 12; 89 -> 25; 90 -> 175; 91 -> 249; 92 -> 34; 93 -> 225; 94 -> 153; 95 -> 156
                    96 -> 148; 97 -> 203; 98 -> 152; 99 -> 66; 100 -> 206; 101 -> 197; 102 -> 226; 103 -> 233
                    104 -> 198; 105 -> 75; 106 -> 219; 107 -> 127; 108 -> 191; 109 -> 161; 110 -> 65; 111 -> 192
                    112 -> 235; 113 -> 2; 114 -> 0; 115 -> 117; 116 -> 216; 117 -> 106; 118 -> 22; 119 -> 51
                    120 -> 182; 121 -> 230; 122 -> 122; 123 -> 157; 124 -> 200; 125 -> 9; 126 -> 88; 127 -> 39
                    128 -> 240; 129 -> 158; 130 -> 184; 131 -> 172; 132 -> 150; 133 -> 55; 134 -> 222; 135 -> 125
                    136 -> 130; 137 -> 91; 138 -> 89; 139 -> 61; 140 -> 123; 141 -> 57; 142 -> 1; 143 -> 31
                    144 -> 96; 145 -> 67; 146 -> 95; 147 -> 134; 148 -> 163; 149 -> 110; 150 -> 173; 151 -> 5
                    152 -> 181; 153 -> 41; 154 -> 221; 155 -> 209; 156 -> 69; 157 -> 131; 158 -> 46; 159 -> 36
                    160 -> 185; 161 -> 73; 162 -> 189; 163 -> 118; 164 -> 105; 165 -> 178; 166 -> 104; 167 -> 250
                    168 -> 86; 169 -> 29; 170 -> 212; 171 -> 108; 172 -> 37; 173 -> 121; 174 -> 248; 175 -> 251
                    176 -> 64; 177 -> 128; 178 -> 253; 179 -> 142; 180 -> 214; 181 -> 165; 182 -> 3; 183 -> 101
                    184 -> 85; 185 -> 159; 186 -> 112; 187 -> 30; 188 -> 201; 189 -> 208; 190 -> 40; 191 -> 138
                    192 -> 183; 193 -> 114; 194 -> 24; 195 -> 205; 196 -> 199; 197 -> 4; 198 -> 166; 199 -> 87
                    200 -> 139; 201 -> 252; 202 -> 141; 203 -> 217; 204 -> 103; 205 -> 202; 206 -> 13; 207 -> 102
                    208 -> 190; 209 -> 70; 210 -> 180; 211 -> 90; 212 -> 236; 213 -> 94; 214 -> 174; 215 -> 231
                    216 -> 186; 217 -> 218; 218 -> 247; 219 -> 21; 220 -> 136; 221 -> 154; 222 -> 224; 223 -> 68
                    224 -> 195; 225 -> 135; 226 -> 146; 227 -> 113; 228 -> 170; 229 -> 132; 230 -> 169; 231 -> 243
                    232 -> 20; 233 -> 237; 234 -> 27; 235 -> 149; 236 -> 234; 237 -> 109; 238 -> 255; 239 -> 11
                    240 -> 116; 241 -> 47; 242 -> 33; 243 -> 62; 244 -> 52; 245 -> 193; 246 -> 126; 247 -> 244
                    248 -> 38; 249 -> 35; 250 -> 176; 251 -> 155; 252 -> 241; 253 -> 15; 254 -> 115
                    else -> 111
                }
                // The even and odd keys start from the low and second bytes of key1 XOR key2 minus
                // the offset, wrapped into 0 to 255. For example, a low byte of 10 with offset 43
                // gives 10 - 43 + 256 = 223.
                val mixed = key1 xor key2
                var even = (mixed and 0xff) - offset
                if (even < 0) even += 256
                var odd = ((mixed and 0xffff) ushr 8) - offset
                if (odd < 0) odd += 256
                for (j in chars.indices) {
                    if (j % 2 == 0) {
                        chars[j] = (chars[j].code xor even).toChar()
                        // After each character is decoded, its key is rotated right by 3 within
                        // eight bits and XORed with the decoded character, so every output depends
                        // on the characters before it at the same parity.
                        even = (((even ushr 3) or (even shl 5)) xor chars[j].code) and 0xff
                    } else {
                        chars[j] = (chars[j].code xor odd).toChar()
                        odd = (((odd ushr 3) or (odd shl 5)) xor chars[j].code) and 0xff
                    }
                }
                // The decoded string is interned and cached, so later calls with the same slot
                // skip decoding.
                decryptedStrings[slot] = String(chars).intern()
            }
            return decryptedStrings[slot]!!
        }
    }
}
