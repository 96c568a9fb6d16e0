package com.jetbrains.rdserver.build

/**
 * The host of build events shared with clients; here only the logger category of [toProtocolModel]:
 * what compiling needs, as its only user stops at the hidden string table of BackendBuildModelUtils.
 */
class BuildHost
