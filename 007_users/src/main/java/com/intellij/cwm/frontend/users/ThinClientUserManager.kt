/*
 * Mirrors the session's shared user model into the common user manager on the client side, and
 * routes follow and stop-follow requests through it. bindWithModel must run before any other
 * member that reads the model: it stores the model, subscribes to users, followers, the follow
 * target and incoming requests for the service lifetime, and then enables the session. Requests
 * started here are wrapped in UserRequestFollowingCookie, so the matching incoming handlers ignore
 * them. Log and error texts come from a companion table of masked strings that are decoded on
 * first use and cached per slot.
 */
package com.intellij.cwm.frontend.users

import com.intellij.cwm.frontend.notifications.GuestNotifications
import com.intellij.cwm.plugin.common.users.UserManager
import com.intellij.cwm.plugin.common.users.UserNotifications
import com.intellij.cwm.plugin.common.users.UserRequestFollowingCookie
import com.intellij.cwm.plugin.common.users.isHost
import com.intellij.openapi.actionSystem.AnAction
import com.intellij.openapi.actionSystem.Separator
import com.intellij.openapi.diagnostic.debug
import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.project.Project
import com.intellij.platform.frontend.split.FrontendProcessInfo
import com.intellij.util.application
import com.jetbrains.codeWithMe.model.RdUserFollowingRequest
import com.jetbrains.codeWithMe.model.RdUserId
import com.jetbrains.codeWithMe.model.RdUserModel
import com.jetbrains.codeWithMe.model.RdUserProperties
import com.jetbrains.codeWithMe.model.UserModel
import com.jetbrains.rd.platform.RdConstants
import com.jetbrains.rd.util.addUnique
import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.flowInto
import com.jetbrains.thinclient.unattendedHost.ThinClientUnattendedHostControlHost

internal class ThinClientUserManager(project: Project) : UserManager(project) {

  companion object {
    // Masked strings, unpacked once and decoded lazily on first use
    private val encryptedStrings: Array<String?> = unpackStrings()
    /**
     * Cache with the same 31 slots as encryptedStrings; decryptString fills a slot once and
     * returns the cached string after that.
     */
    private val decryptedStrings = arrayOfNulls<String>(31)
    private val logger = logger<ThinClientUserManager>()

    // Splits the packed pools into length-prefixed chunks and unmasks each chunk
    private fun unpackStrings(): Array<String?> {
      // Walks two pools, each with its own fixed first chunk length and key. After each chunk, the
      // next character gives the length of the following chunk, and the offset++ at the top of the
      // loop steps past it.
      val strings = arrayOfNulls<String>(31)
      var count = 0
      var pool = ""
      var poolLength = pool.length
      var chunkLength = 7
      var offset = -1
      var key = 56
      var lastPool = false
      // When the offset passes the end of a pool, the loop switches to the second pool. lastPool
      // stops it after that pool is used up.
      while (true) {
        offset++
        strings[count++] = unmask(pool.substring(offset, offset + chunkLength), key)
        offset += chunkLength
        if (offset < poolLength) {
          chunkLength = pool[offset].code
          continue
        }
        if (lastPool) break
        pool = ""
        poolLength = pool.length
        chunkLength = 8
        offset = -1
        key = 14
        lastPool = true
      }
      return strings
    }

    /**
     * Each character is XORed with the key combined with a mask that repeats every 7 positions, so
     * position 7 reuses the mask of position 0. The result is interned.
     */
    private fun unmask(chunk: String, key: Int): String {
      val chars = chunk.toCharArray()
      var index = 0
      do {
        val mask = when (index % 7) {
          0 -> 123; 1 -> 32; 2 -> 74; 3 -> 20; 4 -> 53; 5 -> 53
          else -> 126
        }
        chars[index] = (chars[index].code xor (key xor mask)).toChar()
        index++
      } while (index < chars.size)
      return String(chars).intern()
    }

    private fun decryptString(slotCode: Int, maskCode: Int, key: Int): String {
      // Only the low 16 bits of the combined codes are kept, and they index both encryptedStrings
      // and decryptedStrings.
      val slot = (slotCode xor key xor 0x5a8) and 0xffff
      if (decryptedStrings[slot] == null) {
        val chars = encryptedStrings[slot]!!.toCharArray()
        // The low byte of the first masked character picks an offset from maskOffset, and both
        // starting keys subtract it.
        val offset = maskOffset(chars[0].code and 0xff)
        val mixed = maskCode xor key
        // The even and odd keys take the low and high bytes of maskCode xor key. A negative
        // difference wraps into 0..255; for example, a byte of 10 with an offset of 40 gives -30,
        // which becomes 226.
        var evenKey = (mixed and 0xff) - offset
        if (evenKey < 0) evenKey += 256
        var oddKey = ((mixed and 0xffff) ushr 8) - offset
        if (oddKey < 0) oddKey += 256
        // Even and odd positions keep separate rolling keys. After each character, its key is
        // rotated right by 3 bits within a byte and XORed with the character just decoded, so
        // decoding must run in order from index 0.
        for (i in chars.indices) {
          if (i % 2 == 0) {
            chars[i] = (chars[i].code xor evenKey).toChar()
            evenKey = (((evenKey ushr 3) or (evenKey shl 5)) xor chars[i].code) and 0xff
          }
          else {
            chars[i] = (chars[i].code xor oddKey).toChar()
            oddKey = (((oddKey ushr 3) or (oddKey shl 5)) xor chars[i].code) and 0xff
          }
        }
        decryptedStrings[slot] = String(chars).intern()
      }
      return decryptedStrings[slot]!!
    }

    /**
     * Maps a byte to the offset used by decryptString. Any code outside the listed cases falls
     * through to the else branch.
     */
    private fun maskOffset(code: Int): Int = when (code) {
      0 -> 40; 1 -> 188; 2 -> 19; 3 -> 8; 4 -> 13; 5 -> 10; 6 -> 6; 7 -> 43
      8 -> 71; 9 -> 222; 10 -> 205; 11 -> 182; 12 -> 194; 13 -> 18; 14 -> 253; 15 -> 0
      16 -> 5; 17 -> 54; 18 -> 245; 19 -> 26; 20 -> 38; 21 -> 133; 22 -> 180; 23 -> 224
      24 -> 220; 25 -> 206; 26 -> 131; 27 -> 147; 28 -> 138; 29 -> 243; 30 -> 70; 31 -> 189
      32 -> 149; 33 -> 241; 34 -> 185; 35 -> 73; 36 -> 117; 37 -> 87; 38 -> 112; 39 -> 211
      40 -> 120; 41 -> 229; 42 -> 163; 43 -> 97; 44 -> 21; 45 -> 144; 46 -> 49; 47 -> 50
      48 -> 141; 49 -> 16; 50 -> 39; 51 -> 254; 52 -> 146; 53 -> 174; 54 -> 165; 55 -> 223
      56 -> 177; 57 -> 175; 58 -> 160; 59 -> 135; 60 -> 128; 61 -> 199; 62 -> 42; 63 -> 15
      64 -> 217; 65 -> 22; 66 -> 27; 67 -> 233; 68 -> 83; 69 -> 196; 70 -> 121; 71 -> 20
      72 -> 60; 73 -> 61; 74 -> 181; 75 -> 69; 76 -> 164; 77 -> 114; 78 -> 35; 79 -> 53
      80 -> 74; 81 -> 227; 82 -> 171; 83 -> 3; 84 -> 67; 85 -> 64; 86 -> 232; 87 -> 95
      88 -> 81; 89 -> 157; 90 -> 167; 91 -> 37; 92 -> 63; 93 -> 127; 94 -> 195; 95 -> 151
      96 -> 158; 97 -> 96; 98 -> 25; 99 -> 214; 100 -> 154; 101 -> 31; 102 -> 59; 103 -> 139
      104 -> 237; 105 -> 1; 106 -> 169; 107 -> 249; 108 -> 103; 109 -> 186; 110 -> 166; 111 -> 221
      112 -> 68; 113 -> 100; 114 -> 208; 115 -> 209; 116 -> 159; 117 -> 76; 118 -> 72; 119 -> 184
      120 -> 187; 121 -> 94; 122 -> 24; 123 -> 12; 124 -> 58; 125 -> 82; 126 -> 118; 127 -> 57
      128 -> 66; 129 -> 215; 130 -> 122; 131 -> 88; 132 -> 156; 133 -> 161; 134 -> 56; 135 -> 80
      136 -> 192; 137 -> 230; 138 -> 45; 139 -> 130; 140 -> 78; 141 -> 89; 142 -> 105; 143 -> 242
      144 -> 218; 145 -> 207; 146 -> 162; 147 -> 36; 148 -> 234; 149 -> 99; 150 -> 91; 151 -> 79
      152 -> 86; 153 -> 239; 154 -> 75; 155 -> 142; 156 -> 104; 157 -> 197; 158 -> 48; 159 -> 33
      160 -> 9; 161 -> 44; 162 -> 52; 163 -> 92; 164 -> 231; 165 -> 236; 166 -> 55; 167 -> 98
      168 -> 85; 169 -> 30; 170 -> 219; 171 -> 255; 172 -> 101; 173 -> 155; 174 -> 140; 175 -> 93
      176 -> 247; 177 -> 14; 178 -> 123; 179 -> 129; 180 -> 62; 181 -> 193; 182 -> 126; 183 -> 32
      184 -> 102; 185 -> 108; 186 -> 213; 187 -> 173; 188 -> 113; 189 -> 23; 190 -> 251; 191 -> 41
      192 -> 201; 193 -> 240; 194 -> 65; 195 -> 150; 196 -> 235; 197 -> 110; 198 -> 90; 199 -> 203
      200 -> 84; 201 -> 226; 202 -> 143; 203 -> 152; 204 -> 77; 205 -> 238; 206 -> 29; 207 -> 252
      208 -> 115; 209 -> 106; 210 -> 17; 211 -> 46; 212 -> 170; 213 -> 250; 214 -> 148; 215 -> 11
      216 -> 246; 217 -> 176; 218 -> 119; 219 -> 47; 220 -> 145; 221 -> 107; 222 -> 172; 223 -> 202
      224 -> 124; 225 -> 4; 226 -> 153; 227 -> 116; 228 -> 132; 229 -> 136; 230 -> 204; 231 -> 216
      232 -> 190; 233 -> 7; 234 -> 228; 235 -> 28; 236 -> 191; 237 -> 210; 238 -> 248; 239 -> 111
      240 -> 109; 241 -> 137; 242 -> 200; 243 -> 34; 244 -> 168; 245 -> 183; 246 -> 2; 247 -> 125
      248 -> 225; 249 -> 134; 250 -> 198; 251 -> 51; 252 -> 178; 253 -> 212; 254 -> 244
      else -> 179
    }
  }

  /**
   * True only when this frontend process is not the controller.
   */
  val cwmActionsAllowed: Boolean
    get() = !FrontendProcessInfo.isController

  /**
   * Set by bindWithModel; reading it before that throws UninitializedPropertyAccessException.
   */
  private lateinit var model: UserModel
  internal fun bindWithModel(userModel: UserModel) {
    model = userModel

    // Links each connectable user's connected flag to the model's property for as long as that
    // user stays connectable. A user with no userProperties entry is left unchanged.
    connectableUsers.view(serviceLifetime) { connectableUserLt, _, connectableUser ->
      model.userProperties[connectableUser.user.userId]?.let { properties ->
        properties.connected.flowInto(connectableUserLt, connectableUser.connected)
      }
    }

    // Registers each model user with a cleaned-up name; lt ends when the user leaves the map,
    // which ends the registration.
    model.users.view(serviceLifetime) { lt, _, user -> this.registerUser(lt, sanitizeUser(user)) }

    // The follower's id must already be in users, or checkNotNull throws IllegalStateException.
    // addUnique ties the entry to lt, so it is dropped when the follower goes away.
    model.followers.view(serviceLifetime) { lt, _, userId ->
      val userModel = checkNotNull(model.users[userId]) {
        decryptString(-1199179569, 1199179317, -1199178392) + userId + decryptString(-1199179568, 1199192984, -1199178392)
      }
      logger.debug {
        decryptString(-1199179567, -1199201159, -1199178392) + userModel.userId.clientIdValue +
        decryptString(-1199179566, -1199184043, -1199178392) + userModel.name
      }

      followersList.addUnique(lt, userModel)
    }

    // A null id means nobody is being followed. lead also becomes null when the id is not in
    // users.
    model.follow.advise(serviceLifetime) { userId ->
      if (userId == null) {
        logger.debug { decryptString(3370619, 3344382, 3369920) }
      }
      else {
        logger.debug { decryptString(3370620, -3356975, 3369920) + userId }
      }
      leadProperty.value = userId?.let { model.users[it] }
    }

    // If the user named in the request is unknown, error() throws. When the prompt is accepted, it
    // calls startFollowing with that user.
    model.followingRequest.advise(serviceLifetime) { request ->
      if (UserRequestFollowingCookie.isLocalChange) return@advise
      val alertUser = model.users[request.userId]
                      ?: error(decryptString(-1291959967, -1291967856, -1291959073) + request.userId +
                               decryptString(-1291959968, -1291969863, -1291959073))
      logger.debug {
        decryptString(-1291959953, 1291951531, -1291959073) + alertUser.userId.clientIdValue +
        decryptString(-1291959954, -1291959207, -1291959073) + alertUser.name
      }

      UserNotifications.askForFollowOtherUser(project, alertUser, request.force, { startFollowing(alertUser) })
    }

    // Ignores requests fired locally. Otherwise the request must target the current user, or check
    // throws, and it has an effect only while a lead is set.
    model.stopFollowingRequest.advise(serviceLifetime) { userId ->
      if (UserRequestFollowingCookie.isLocalChange) return@advise
      val id = me.value?.userId
      check(id == userId) { decryptString(174938892, 174934621, 174939839) }

      if (lead.value != null) {
        logger.debug { decryptString(174938891, 174942866, 174939839) }
        stopFollowing()
        GuestNotifications.showFollowingStoppedNotification(project)
      }
    }

    model.followingRetarget.advise(serviceLifetime) { retarget ->
      UserNotifications.showFollowingRetargetNotification(project, retarget.fromUser, retarget.toUser)
    }

    // Queued with invokeLater, so the session is enabled only after all the subscriptions above
    // are in place.
    application.invokeLater { sessionEnabledProperty.set(true) }
  }

  /**
   * Keeps the id and color bucket, and strips every character that matches
   * RdConstants.notAllowedNameCharactersRegex from the name.
   */
  private fun sanitizeUser(user: RdUserModel): RdUserModel =
    RdUserModel(user.userId, user.name.replace(RdConstants.notAllowedNameCharactersRegex, ""), user.colorBucket)

  override fun jumpTo(user: RdUserModel) {
    logger.debug { decryptString(-320477034, -320476231, -320475845) + user.userId }
    // Sends the user's id over the model; the jump itself is handled by whatever listens on
    // jumpTo.
    model.jumpTo.fire(user.userId)
  }

  fun startFollowing(user: RdUserModel) {
    // Finds the id by value equality. If no entry matches, or more than one does, singleOrNull
    // yields null, which clears following just as stopFollowing does.
    model.follow.value = model.users.entries.singleOrNull { it.value == user }?.key
    setRecentLead(Property(lead.value))
  }

  fun stopFollowing() {
    // The lead is captured before follow is cleared, so the recent lead records the user that was
    // just left.
    val currentUser = Property(lead.value)
    model.follow.value = null
    setRecentLead(currentUser)
  }

  fun requestFollowing(user: RdUserModel, force: Boolean) {
    // Fires inside the cookie so that the followingRequest handler in bindWithModel skips this
    // local change.
    UserRequestFollowingCookie.using {
      model.followingRequest.fire(RdUserFollowingRequest(user.userId, force))
    }
  }

  fun requestStopFollowing(user: RdUserModel) {
    // Same cookie guard, so the stopFollowingRequest handler does not check or act on this local
    // request.
    UserRequestFollowingCookie.using {
      model.stopFollowingRequest.fire(user.userId)
    }
  }

  fun getUserById(id: RdUserId): RdUserModel? = model.users[id]

  override fun getUserProperties(user: RdUserModel): RdUserProperties? = model.userProperties[user.userId]

  override fun createUserActions(user: RdUserModel): List<AnAction> {
    // The null-safe chain yields null unless an unattended host session with a model and a session
    // value exists.
    val session = ThinClientUnattendedHostControlHost.getInstance().session.value?.model?.session?.value
    // Host users and the no-session case get only the base actions.
    if (session == null || isHost(user)) return super.createUserActions(user)
    val listSuper = super.createUserActions(user)
    // The kick action is appended after the base actions, with a separator between them.
    return listSuper + listOf<AnAction>(Separator(), createKickAction(session, user))
  }
}
