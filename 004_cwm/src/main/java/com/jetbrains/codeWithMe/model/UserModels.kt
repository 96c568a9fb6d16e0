package com.jetbrains.codeWithMe.model

import com.jetbrains.rd.util.reactive.Property
import com.jetbrains.rd.util.reactive.Signal
import com.jetbrains.rd.util.reactive.ViewableMap

// The protocol's model of the users of a collaboration session. Only what compiling needs: every user
// (GuestSessionService, ThinClientUserManager, FollowMeManager) stops at its hidden string table first.

data class RdUserId(val clientIdValue: String)

data class RdUserModel(val userId: RdUserId, val name: String, val colorBucket: Int)

class RdUserProperties {
  val connected: Property<Boolean> = Property(false)
}

data class RdUserFollowingRequest(val userId: RdUserId, val force: Boolean)

data class RdUserFollowingRetarget(val fromUser: RdUserModel, val toUser: RdUserModel)

class UserModel {
  val users: ViewableMap<RdUserId, RdUserModel> = ViewableMap()
  val userProperties: ViewableMap<RdUserId, RdUserProperties> = ViewableMap()
  val followers: ViewableMap<RdUserId, RdUserId> = ViewableMap()
  val follow: Property<RdUserId?> = Property(null)
  val followingRequest: Signal<RdUserFollowingRequest> = Signal()
  val stopFollowingRequest: Signal<RdUserId> = Signal()
  val followingRetarget: Signal<RdUserFollowingRetarget> = Signal()
  val jumpTo: Signal<RdUserId> = Signal()
}
