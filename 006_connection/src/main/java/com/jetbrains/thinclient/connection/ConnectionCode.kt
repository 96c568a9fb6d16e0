package com.jetbrains.thinclient.connection

/**
 * How a thin client's connection ended, as told to the user. Only what compiling needs: its user,
 * `GuestConnectionStateHandler`, stops at its hidden string table.
 */
enum class ConnectionCode {
  ENTER_CODE_REQUIRED,
  CLIENT_ID_REQUIRED,
  TOKEN_SUCCESSFULLY_USED,
  MODERATOR_ACTION_REQUIRED,
  GUEST_LIMIT_REACHED,
  ACCESS_REQUEST_MODERATOR_DECLINED,
  ACCESS_REQUEST_MODERATOR_MISSING,
  ACCESS_REQUEST_SESSION_NOT_FOUND,
  CONNECTION_DECLINED,
  OTHER_CONTROLLER_LAUNCHED,
  REGULAR_SESSION_ENDED,
  KICKED_BY_HOST,
  SESSION_ENDED_BY_HOST,
  HOST_EXIT,
  SESSION_ENDED,
  ERROR;

  /** The process exit code of this end. */
  fun toExitCode(): Int = ordinal
}
