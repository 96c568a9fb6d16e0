package com.jetbrains.codeWithMe.d

/** A client's channel; [C] is the user subject. Only what compiling needs: `GuestSessionService` stops at its table. */
interface Cu {
  fun C(): String?
}
