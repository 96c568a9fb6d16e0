package com.jetbrains.rdserver.actions

/**
 * The host of action updates for clients; here only the logger category of [dumpUpdateSessionCaches]:
 * what compiling needs, as its only user stops at the hidden string table of BackendAsyncActionUpdateHost.
 */
class BackendAsyncActionHost
