/*
 * Keeps the session's users, their properties and color buckets, and a map of who follows whom,
 * keyed by ClientId, and expects every change to run on the dispatch thread. registerUser adds a
 * user model, a properties entry and a bucket, and ties their removal to the lifetime it is given.
 * The init block adds a ConnectableUser for each user, and that user's connected flag is flowed
 * into the matching properties. registerFollower and unregisterFollower edit the followers map,
 * and the query methods read it. Log and assertion texts come from a string table in the companion
 * that is decoded lazily.
 */
package com.intellij.cwm.plugin.following

import com.intellij.codeWithMe.ClientId
import com.intellij.cwm.plugin.common.control.CodeWithMeColors
import com.intellij.cwm.plugin.common.users.ConnectableUser
import com.intellij.openapi.components.service
import com.intellij.openapi.diagnostic.Logger
import com.intellij.openapi.diagnostic.debug
import com.intellij.openapi.project.Project
import com.jetbrains.codeWithMe.model.RdUserId
import com.jetbrains.codeWithMe.model.RdUserModel
import com.jetbrains.codeWithMe.model.RdUserProperties
import com.jetbrains.rd.util.lifetime.Lifetime
import com.jetbrains.rd.util.reactive.IViewableMap
import com.jetbrains.rd.util.reactive.OptProperty
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.ViewableMap
import com.jetbrains.rd.util.reactive.flowInto
import com.jetbrains.rdserver.BackendUserSettings

/**
 * Subclasses supply the thread check and the retargeting callback; the constructor lifetime bounds
 * the users-to-connectable-users flow.
 */
abstract class FollowMeManager(private val lifetime: Lifetime) {
  val users: IViewableMap<ClientId, RdUserModel> get() = myUsers
  private val myUsers = ViewableMap<ClientId, RdUserModel>()
  private val myUserProperties = ViewableMap<RdUserId, RdUserProperties>()
  /**
   * Maps a follower to the user it follows; because the follower is the key, a client follows at
   * most one user at a time.
   */
  private val myFollowers = ViewableMap<ClientId, ClientId>()

  private val myConnectableUsers = ViewableMap<ClientId, ConnectableUser>()
  val connectableUsers: IViewableMap<ClientId, ConnectableUser> = myConnectableUsers
  /**
   * A snapshot taken at call time that drops entries whose connected property is false; it does
   * not update later.
   */
  val connectedUsers: Map<ClientId, ConnectableUser> get() = myConnectableUsers.toMap().filterValues { it.connected.value }
  val userProperties: IViewableMap<RdUserId, RdUserProperties> = myUserProperties

  val telephonyUsersCounter : OptProperty<Int> = OptProperty(0)

  init {
    // Each user added to myUsers gets a ConnectableUser whose connected property starts as true.
    myUsers.flowInto(lifetime, myConnectableUsers) { user -> ConnectableUser(user, Property(true)) }
  }

  protected fun initializeHostUser(lifetime: Lifetime) {
    registerUser(lifetime, ClientId.localId, BackendUserSettings.hostUserName)
  }

  private var nextId = 0
  /**
   * Buckets held by live users, passed to the color calculation; equal values may repeat, and each
   * termination removes only one of them.
   */
  private val occupiedColorBuckets = mutableListOf<Int>()
  /**
   * The clientId must not already be registered; everything added here is undone when the lifetime
   * terminates.
   */
  fun registerUser(lifetime: Lifetime, clientId: ClientId, userName: String) {
    val stringSalt = 35467708719612L.toInt()
    assertIsDispatchThread()
    // Checked only when JVM assertions are enabled; the message is built only if the check fails.
    assert(!users.containsKey(clientId)) { decryptString(-131201070 - 27348, -131201070 - 4670, stringSalt) + clientId }
    val calculateColorBucketForUser = CodeWithMeColors.calculateColorBucketForUser(userName, occupiedColorBuckets)
    val newBucket = calculateColorBucketForUser
    occupiedColorBuckets.add(newBucket)

    val rdUserId = RdUserId(clientId.value)
    // The view is subscribed before myUsers[clientId] is set, so it sees the ConnectableUser that
    // the init flow adds for this user. It matches on the raw client id value because
    // connectableUsers is keyed by ClientId and properties by RdUserId.
    val rdUserProperties = RdUserProperties().also { userProperties -> connectableUsers.view(lifetime) { connectableUserLifetime, connectableUser ->
      if (connectableUser.key.value != rdUserId.clientIdValue) return@view
      connectableUser.value.connected.flowInto(connectableUserLifetime, userProperties.connected)
    } }
    myUserProperties[rdUserId] = rdUserProperties

    val user = RdUserModel(rdUserId, userName, newBucket)
    myUsers[clientId] = user
    LOG.debug { decryptString(-131201070 - 27347, 131201070 + 31422, stringSalt) + userName + decryptString(-131201070 - 27350, 131201070 + 32596, stringSalt) + clientId.value }
    // The teardown runs on the dispatch thread and reverses the registration: bucket, user,
    // properties, then follow relations.
    lifetime.onTermination {
      val terminationSalt = 75045814515591L.toInt()
      assertIsDispatchThread()
      assert(users.containsKey(clientId)) { decryptString(-149026590 - 15942, -149026590 - 3961, terminationSalt) + clientId.value }
      LOG.debug { decryptString(-149026590 - 15939, -149026590 - 27173, terminationSalt) + userName + decryptString(-149026590 - 15940, -149026590 - 16006, terminationSalt) + clientId.value }

      // On a MutableList<Int> this removes the first element equal to the bucket, not the element
      // at that index.
      occupiedColorBuckets.remove(newBucket)
      myUsers.remove(clientId)
      myUserProperties.remove(rdUserId)
      // Drops the leaving client's own follow entry.
      myFollowers.remove(clientId)

      // Also unregister users who were following the disconnected client
      followers.toList().forEach {
        // Any client that was following the leaving one stops following; toList copies the pairs
        // first, so removing entries does not disturb the iteration.
        if (it.second == clientId) {
          myFollowers.remove(it.first)
        }
      }
    }
  }

  /**
   * Throws IllegalStateException when the client was never registered or has already been removed.
   */
  fun getUser(clientId: ClientId): RdUserModel {
    assertIsDispatchThread()

    return users[clientId] ?: error(decryptString(507503040 - 9015, 507503040 - 6330, 67805156197255L.toInt()) + clientId)
  }
  /**
   * Returns null instead of failing when the id has no entry.
   */
  fun getUserProperties(rdUserId: RdUserId): RdUserProperties? {
    assertIsDispatchThread()

    return userProperties[rdUserId]
  }
  @Deprecated("Do not use. To be removed after ClientId -> RdUserId")
  fun getUserProperties(clientId: ClientId): RdUserProperties {
    assertIsDispatchThread()

    return userProperties[RdUserId(clientId.value)] ?: error(decryptString(-1099546230 - 18199, -1099546230 - 40697, 133112821811071L.toInt()) + clientId)
  }

  val followers: IViewableMap<ClientId, ClientId> = myFollowers

  protected abstract fun assertIsDispatchThread()

  protected abstract fun onFollowingRetargeted(transitiveFollowId: ClientId, who: ClientId, whomUser: RdUserModel)

  /**
   * Following is retargeted by one level. If C follows A and B asks to follow C, B ends up
   * following A and onFollowingRetargeted(A, B, C's model) is called. If A already follows B, B
   * follows A directly and the pair is mutual. The hop is not repeated when A also follows
   * someone.
   */
  fun registerFollower(who: ClientId, whom: ClientId) {
    val stringSalt = 22986066779879L.toInt()
    assertIsDispatchThread()
    // Self-following is rejected only when assertions are enabled.
    assert(who != whom) { decryptString(-598203480 - -68, 598203480 - 7639, stringSalt) + who }
    // Both users must be registered; getUser throws before the map changes.
    val whoUser = getUser(who)
    val whomUser = getUser(whom)
    LOG.info(decryptString(-598203480 - -71, -598203480 - 8018, stringSalt) + whoUser.name +
             decryptString(-598203480 - -70, 598203480 - 534, stringSalt) + who +
             decryptString(-598203480 - -73, 598203480 + 4387, stringSalt) + whomUser.name +
             decryptString(-598203480 - -72, -598203480 - 5478, stringSalt) + whom)

    // Read before the write below, so who's own entry cannot affect the result.
    val oldFollowing = myFollowers[whom]
    // Listeners on followers can see who mapped to whom before the entry is replaced by the
    // retargeted value.
    myFollowers[who] = whom
    if (oldFollowing == null || oldFollowing == who) return

    myFollowers[who] = oldFollowing
    onFollowingRetargeted(oldFollowing, who, whomUser)
  }

  /**
   * Throws for an unregistered client; if the client follows no one, the removal changes nothing.
   */
  fun unregisterFollower(who: ClientId) {
    val stringSalt = 91354098462523L.toInt()
    assertIsDispatchThread()

    val whoUser = getUser(who)
    LOG.info(decryptString(144045930 + 6852, -144045930 - 17916, stringSalt) + whoUser.name +
             decryptString(144045930 + 6847, 144045930 + 27983, stringSalt) + who +
             decryptString(144045930 + 6846, -144045930 - 24336, stringSalt))

    myFollowers.remove(who)
  }

  fun isHostFollowingClient(whom: ClientId) = isFollowing(ClientId.localId, whom)
  fun isClientFollowingHost(who: ClientId) = isFollowing(who, ClientId.localId)
  /**
   * Returns false when who follows no one, because ClientId values are non-null.
   */
  fun isFollowing(who: ClientId, whom: ClientId) = followers[who] == whom

  /**
   * True when either user follows the other directly; chains through a third user do not count.
   */
  fun isFullSyncBetween(user1: ClientId, user2: ClientId): Boolean = isFollowing(user1, user2) || isFollowing(user2, user1)
  fun isFullSyncBetweenHostAndClient(client: ClientId): Boolean = isFollowing(ClientId.localId, client) || isFollowing(client, ClientId.localId)

  /**
   * Scans every follow entry and returns only direct followers.
   */
  fun getFollowers(whom: ClientId): List<ClientId> = followers.filterValues { it == whom }.map { it.key }.toList()
  fun getFollowersWithoutHost(whom: ClientId): List<ClientId> = getFollowers(whom).filter { it != ClientId.localId }.toList()

  companion object {
    private val STRING_KEY_TABLE = intArrayOf(
      138, 30, 187, 135, 101, 237, 22, 110, 20, 250,
      3, 112, 15, 80, 62, 31, 72, 177, 166, 34,
      216, 186, 205, 134, 86, 201, 0, 232, 55, 19,
      52, 193, 149, 221, 197, 7, 53, 87, 179, 50,
      223, 130, 146, 9, 245, 160, 77, 226, 168, 21,
      37, 235, 125, 59, 200, 154, 83, 69, 67, 98,
      191, 246, 227, 234, 139, 252, 108, 170, 89, 74,
      61, 91, 57, 220, 212, 189, 213, 88, 81, 78,
      122, 150, 13, 180, 36, 243, 45, 164, 169, 82,
      8, 183, 133, 249, 38, 68, 157, 109, 111, 14,
      195, 123, 129, 42, 93, 255, 136, 10, 225, 92,
      248, 85, 148, 251, 90, 194, 63, 214, 144, 70,
      119, 202, 178, 158, 118, 100, 156, 218, 147, 204,
      181, 142, 124, 141, 79, 114, 211, 4, 16, 24,
      6, 116, 40, 25, 27, 184, 239, 47, 199, 18,
      58, 99, 105, 95, 190, 233, 217, 152, 236, 224,
      145, 76, 66, 254, 230, 128, 175, 188, 208, 60,
      127, 106, 172, 143, 11, 203, 2, 173, 174, 17,
      48, 165, 102, 71, 104, 107, 198, 206, 253, 29,
      41, 12, 49, 244, 167, 44, 56, 35, 210, 1,
      171, 155, 43, 207, 162, 73, 126, 117, 96, 23,
      84, 131, 219, 54, 229, 182, 231, 137, 161, 26,
      238, 46, 176, 121, 222, 240, 140, 151, 33, 192,
      28, 209, 75, 5, 215, 32, 242, 132, 159, 247,
      94, 65, 103, 241, 153, 64, 39, 228, 51, 113,
      97, 120, 115, 185, 163, 196
    )
    // Filled once during companion initialization; it does not use the key table.
    private val encryptedStrings: Array<String?> = unpackStrings()
    // Per-slot cache of decoded texts, sized to match the packed table.
    private val decryptedStrings = arrayOfNulls<String>(33)

    // Resolved as a project-level service.
    fun getInstance(project: Project): FollowMeManager = project.service()
    private val LOG: Logger = Logger.getInstance(FollowMeManager::class.java)

    // Splits the length-prefixed packed data into entries and removes the per-character mask
    private fun unpackStrings(): Array<String?> {
      val strings = arrayOfNulls<String>(33)
      // The mask repeats every 7 characters and is combined with the key of the part being read.
      val masks = intArrayOf(69, 23, 126, 69, 48, 51, 87)
      val blobs = arrayOf("", "")
      // The first entry of each part has its length given here; each later entry is preceded by a
      // character whose code is its length.
      val firstLengths = intArrayOf(8, 13)
      val keys = intArrayOf(26, 76)
      var count = 0
      for (part in blobs.indices) {
        val blob = blobs[part]
        var length = firstLengths[part]
        var start = 0
        while (true) {
          val chars = blob.substring(start, start + length).toCharArray()
          for (i in chars.indices) {
            chars[i] = (chars[i].code xor (keys[part] xor masks[i % 7])).toChar()
          }
          strings[count++] = String(chars).intern()
          start += length
          if (start >= blob.length) break
          length = blob[start].code
          start++
        }
      }
      return strings
    }

    // Decodes a string table entry on first use and caches the result
    private fun decryptString(slotKey: Int, charKey: Int, salt: Int): String {
      // Slots are limited to 16 bits and must fall below the 33 table entries, or the lookup
      // fails.
      val slot = (slotKey xor salt xor 0x7d06) and 0xffff
      if (decryptedStrings[slot] == null) {
        val chars = encryptedStrings[slot]!!.toCharArray()
        // The first encoded character picks an offset from the key table, which both starting keys
        // then subtract.
        val offset = STRING_KEY_TABLE[chars[0].code and 0xff]
        val mixed = charKey xor salt
        // Even positions start from the low byte of charKey xor salt, and odd positions from the
        // next byte. Subtraction wraps into 0..255: a low byte of 16 with an offset of 40 gives
        // -24, then 232.
        var evenKey = (mixed and 0xff) - offset
        if (evenKey < 0) evenKey += 256
        var oddKey = ((mixed and 0xffff) ushr 8) - offset
        if (oddKey < 0) oddKey += 256
        for (i in chars.indices) {
          if (i % 2 == 0) {
            chars[i] = (chars[i].code xor evenKey).toChar()
            // The key rotates right by 3 within 8 bits and mixes in the decoded character, so each
            // character depends on the previous one of the same parity.
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
          } else {
            chars[i] = (chars[i].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
          }
        }
        // Interned and cached, so later calls with the same slot return the stored text without
        // decoding again.
        decryptedStrings[slot] = String(chars).intern()
      }
      return decryptedStrings[slot]!!
    }
  }
}
