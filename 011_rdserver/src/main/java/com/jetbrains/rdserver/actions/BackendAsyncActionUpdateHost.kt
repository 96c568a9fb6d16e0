/*
 * Turns the presentations and child lists cached by a suspending action update session into wire
 * models, so the backend can send them to a client in one batch. dumpUpdateSessionCaches walks the
 * caches, assigns each action an id, converts values through BackendActionConverter, then requests
 * presentations for groups the cache lacked. checkResultForTargetGroup logs an error when the
 * requested group or its subgroups produced nothing. A lazily filled string table supplies the
 * cache key names, the wrapper-group key name and the log texts through decodeString.
 */
package com.jetbrains.rdserver.actions

import com.intellij.openapi.actionSystem.ActionGroup
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.EmptyAction
import com.intellij.openapi.actionSystem.Presentation
import com.intellij.openapi.actionSystem.Separator
import com.intellij.openapi.actionSystem.ex.ActionUtil
import com.intellij.openapi.actionSystem.impl.SuspendingUpdateSession
import com.intellij.openapi.actionSystem.remoting.ActionRemoteBehavior
import com.intellij.openapi.actionSystem.remoting.ActionRemoteBehaviorSpecification
import com.intellij.openapi.actionSystem.remoting.ActionWithMergeId
import com.intellij.openapi.client.ClientAppSession
import com.intellij.openapi.components.ComponentManagerEx
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.util.Key
import com.jetbrains.rd.actions.DynamicActionsIdHolder
import com.jetbrains.rd.actions.toModel
import com.jetbrains.rd.ide.model.ActionIdAndPresentationModel
import com.jetbrains.rd.ide.model.GroupIdAndChildrenModel
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope

/**
 * Fills the 16-slot table in order; outIdx keeps counting across both sources, so the second
 * source's strings follow the first's.
 */
private fun loadEncodedStrings(): Array<String?> {
    val result = arrayOfNulls<String>(16)
    var outIdx: Int = 0
    // Each data string starts with a chunk of fixed length; every further chunk is preceded by its length.
    for ((file, firstLen, marker) in listOf(Triple("", 87, 74), Triple("", 26, 63))) {
        var startIdx: Int = 0
        var len: Int = firstLen
        while (true) {
            val tempStr: String = file.substring(startIdx, startIdx + len)
            val charArr: CharArray = tempStr.toCharArray()
            for (j: Int in charArr.indices) {
                // The shift repeats every 7 characters and restarts at each chunk, because j
                // counts from zero per chunk.
                val shift: Int = when (j % 7) {
                    0 -> 20
                    1 -> 31
                    2 -> 84
                    3 -> 100
                    4 -> 95
                    5 -> 11
                    else -> 5
                }
                // XOR with the same mask is its own inverse, so applying it once recovers each
                // character.
                charArr[j] = (charArr[j].code xor (marker xor shift)).toChar()
            }
            val decodedStr: String = String(charArr).intern()
            result[outIdx++] = decodedStr
            startIdx += len
            if (startIdx >= file.length) {
                break
            }
            // The character right after a chunk gives the next chunk's length, and startIdx skips
            // past it.
            len = file[startIdx].code
            startIdx += 1
        }
    }
    return result
}

private val encodedStrings: Array<String?> = loadEncodedStrings()

/**
 * A cache the same size as encodedStrings; a slot stays null until decodeString first fills it.
 */
private val decodedStrings = arrayOfNulls<String>(encodedStrings.size)

/**
 * Read only with an index masked to 0..255, taken from the first character of an entry.
 */
private val decodeTable: IntArray = intArrayOf(218, 69, 31, 53, 75, 14, 185, 125, 47, 98, 136, 65, 91, 105, 137, 204, 170, 93, 255, 209, 231, 52, 107, 221, 87, 158, 56, 0, 148, 19, 114, 25, 182, 43, 233, 206, 80, 67, 219, 237, 189, 28, 12, 45, 217, 40, 41, 241, 8, 16, 123, 17, 121, 122, 57, 224, 175, 34, 250, 84, 232, 246, 228, 198, 147, 168, 99, 120, 46, 229, 124, 100, 192, 238, 216, 101, 60, 184, 211, 143, 90, 6, 236, 252, 253, 186, 79, 20, 61, 197, 249, 208, 50, 62, 161, 129, 4, 33, 156, 36, 230, 247, 141, 5, 15, 202, 117, 111, 163, 154, 30, 157, 13, 3, 222, 193, 59, 85, 113, 165, 245, 178, 234, 183, 177, 92, 160, 115, 110, 201, 199, 23, 81, 44, 240, 242, 21, 144, 88, 112, 142, 55, 226, 172, 179, 106, 32, 180, 66, 76, 164, 102, 27, 254, 119, 9, 35, 130, 24, 171, 162, 42, 235, 126, 244, 64, 7, 191, 149, 212, 153, 94, 152, 227, 58, 95, 71, 181, 38, 150, 108, 139, 195, 131, 132, 200, 18, 173, 243, 207, 145, 89, 215, 248, 128, 194, 63, 138, 70, 159, 2, 77, 116, 83, 190, 49, 68, 134, 26, 187, 82, 167, 146, 127, 72, 73, 11, 213, 78, 135, 223, 155, 225, 196, 37, 86, 97, 51, 109, 214, 151, 239, 205, 220, 1, 188, 104, 54, 103, 29, 140, 48, 176, 10, 74, 22, 169, 166, 96, 251, 133, 118, 39, 174, 203, 210)

/**
 * Picks the entry by the low 16 bits of i xor k2 xor a constant, decodes it on first use and
 * caches the result, so later calls with the same index return the cached string.
 */
private fun decodeString(i: Int, k1: Int, k2: Int): String {
    val key = i xor k2 xor 0x589b
    val intKey = key and 65535
    val decoded = decodedStrings[intKey]
    if (decoded == null) {
        val chars = encodedStrings[intKey]!!.toCharArray()
        var charsCode = chars[0].code
        charsCode = charsCode and 255
        var xorKey = decodeTable[charsCode]
        // Two 8-bit keys come from the low and high bytes of k1 xor k2, each reduced by the table
        // value and wrapped back into 0..255.
        val k = k1 xor k2
        var x1 = k and 255
        x1 -= xorKey
        if (x1 < 0) x1 = x1 + 256
        var x2 = k and 65535
        x2 = x2.ushr(8)
        x2 -= xorKey
        if (x2 < 0) x2 = x2 + 256
        // Even positions use x1 and odd positions x2; after each character the key is rotated left
        // by 5 within 8 bits and mixed with the decoded character, so every key depends on all
        // earlier output on its side.
        for (j in chars.indices) {
            if (j % 2 == 0) {
                chars[j] = (chars[j].code xor x1).toChar()
                x1 = ((x1 shl 5) or x1.ushr(3)) xor chars[j].code
                x1 = x1 and 255
            } else {
                chars[j] = (chars[j].code xor x2).toChar()
                x2 = ((x2 shl 5) or x2.ushr(3)) xor chars[j].code
                x2 = x2 and 255
            }
        }
        // Interned and stored, so later lookups skip decoding.
        decodedStrings[intKey] = String(chars).intern()
        return decodedStrings[intKey]!!
    } else {
        return decoded
    }
}

internal val LOG = logger<BackendAsyncActionHost>()
/**
 * A typed key holding a list of actions; its name comes from the string table.
 */
internal val CompositeIdWrapperGroupKey = Key.create<List<AnAction>>(decodeString(-1383181710 + (-26996).toChar().code, -1383181710 + 19832, 115683560960107L.toInt()))

/**
 * Collects the presentations, group children and inline actions cached in [updateSession] as models.
 */
suspend fun dumpUpdateSessionCaches(
  updateSession: SuspendingUpdateSession,
  session: ClientAppSession,
  converter: BackendActionConverter,
  options: BackendActionConverter.Options,
  targetGroup: ActionGroup?,
): Triple<List<ActionIdAndPresentationModel>, List<GroupIdAndChildrenModel>, List<GroupIdAndChildrenModel>> {
  // Supplies ids for actions that have neither a provider id nor a merge id.
  val dynamicIdsHolder = (session as ComponentManagerEx).getServiceAsync(DynamicActionsIdHolder::class.java)

  val presentationSet = HashSet<String>() // to not process the same action twice
  // Maps a group id to its action, so missing presentations can be requested later and the target
  // check can test coverage.
  val childrenMap = HashMap<String, AnAction>()
  val presentationResult = ArrayList<ActionIdAndPresentationModel>()
  val childrenResult = ArrayList<GroupIdAndChildrenModel>()
  val inlineActions = ArrayList<GroupIdAndChildrenModel>()
  // The callback runs once per cached entry, with the cache key telling which kind of value it
  // holds; separators, empty actions and wrapper groups are never sent.
  updateSession.visitCaches { action, key, value ->
    when (action) {
      is Separator -> return@visitCaches

      is EmptyAction -> return@visitCaches

      is CompositeIdWrapperGroup -> return@visitCaches
    }

    // Actions that declare FrontendOnly behavior are skipped for every cache kind.
    val behavior = (action as? ActionRemoteBehaviorSpecification)?.behavior
    if (behavior == ActionRemoteBehavior.FrontendOnly) {
      return@visitCaches
    }

    // Id precedence: provider id, then merge id, then a dynamic id from the holder.
    val actionId = (BackendActionIdProvider.getId(action, session)
                    ?: (action as? ActionWithMergeId)?.mergeId
                    ?: dynamicIdsHolder.getOrCreateId(action))

    // This branch handles Presentation values; the other branch handles lists of child actions.
    if (key == decodeString(-2093056830 - (-7905).toChar().code, -2093056830 - (-21331).toChar().code, 82933725381426L.toInt())) {
      val presentation = value as Presentation
      val presentationModel = presentation.toModel(action)

      presentationResult.add(ActionIdAndPresentationModel(actionId, presentationModel))
      presentationSet.add(actionId)

      // Without inline actions the entry ends here, after its presentation is recorded.
      val inlineActionsList = presentation.getClientProperty(ActionUtil.INLINE_ACTIONS) ?: return@visitCaches
      // Inline actions the converter cannot model are dropped.
      val inlineActionsRegistrations =
        inlineActionsList.mapNotNull { inlineAction ->
          converter.createModel(inlineAction, options)
        }

      inlineActions.add(GroupIdAndChildrenModel(actionId, inlineActionsRegistrations))
    }
    else if (key == decodeString(-2093056830 - (-7904).toChar().code, -2093056830 - (-6569).toChar().code, 82933725381426L.toInt())) {
      // This cache key is expected to hold a List of actions.
      @Suppress("UNCHECKED_CAST")
      val actionChildren = (value as List<AnAction>).mapNotNull { childAction ->
        val actionBehavior = (childAction as? ActionRemoteBehaviorSpecification)?.behavior
        // FrontendOnly children are left out of the group's child list.
        if (actionBehavior == ActionRemoteBehavior.FrontendOnly) {
          return@mapNotNull null
        }

        converter.createModel(childAction, options)
      }

      childrenResult.add(GroupIdAndChildrenModel(actionId, actionChildren))
      // Filled alongside childrenResult, so each child-list id has an action here.
      childrenMap[actionId] = action
    }
  }

  // Groups without a cached presentation get it requested here
  coroutineScope {
    // Groups with cached children but no cached presentation get one requested concurrently;
    // awaitAll keeps their order, and they are appended after the visited presentations.
    val groupsNotHandled = childrenResult
      .filter { it.id !in presentationSet }
      .map { group ->
        async {
          // Non-null because every childrenResult id was also put into childrenMap.
          val action = childrenMap[group.id]!!
          val childPresentation = updateSession.presentationSuspend(action)
          ActionIdAndPresentationModel(group.id, childPresentation.toModel(action))
        }
      }
      .awaitAll()
    groupsNotHandled.toCollection(presentationResult)
  }

  // The consistency check runs only when a specific group was requested.
  if (targetGroup != null) {
    checkResultForTargetGroup(targetGroup, session, presentationResult, childrenResult, childrenMap)
  }

  return Triple(presentationResult, childrenResult, inlineActions)
}

/**
 * Reports problems through LOG.error and never changes the results.
 */
private fun checkResultForTargetGroup(
  targetGroup: ActionGroup,
  session: ClientAppSession,
  presentations: List<ActionIdAndPresentationModel>,
  children: List<GroupIdAndChildrenModel>,
  childrenMap: HashMap<String, AnAction>,
) {
  // nothing was collected for the target group
  if (presentations.isEmpty() && children.isEmpty()) {
    // A wrapper group carries its own id; any other group gets one from the provider.
    val id = (targetGroup as? CompositeIdWrapperGroup)?.id ?: BackendActionIdProvider.getId(targetGroup, session)
    LOG.error(decodeString(1510057470 + (-2073).toChar().code, -1510188540 + (-6246).toChar().code, 57197589611900L.toInt()) + "${targetGroup.javaClass.name}" + decodeString(1510057470 + (-2074).toChar().code, -1510188540 + (-2725).toChar().code, 57197589611900L.toInt()) + id)
    return
  }

  // A wrapper group is checked through its wrapped actions, any other group as itself.
  val childrenList = (targetGroup as? CompositeIdWrapperGroup)?.actions ?: listOf(targetGroup)
  // Only ActionGroup entries are checked; ids already in childrenMap, and null ids, drop out, and
  // the rest are joined into one string.
  val missingChildren = childrenList
    .asSequence()
    .filterIsInstance<ActionGroup>()
    .mapNotNull { childAction ->
      val childId = BackendActionIdProvider.getId(childAction, session)
      if (childrenMap[childId] != null) {
        return@mapNotNull null
      }

      childId
    }.joinToString(decodeString(1510057470 + (-2076).toChar().code, 1510188540 - (-21874).toChar().code, 57197589611900L.toInt()))
  // Logs only when at least one group id lacks cached children.
  if (missingChildren.isNotEmpty()) {
      LOG.error(decodeString(1510057470 + (-2077).toChar().code, 1510188540 - (-16473).toChar().code, 57197589611900L.toInt()) + missingChildren)
  }
}
