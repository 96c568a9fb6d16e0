package com.intellij.platform.split.connection.config.timeouts

import com.intellij.platform.split.connection.config.timeout.TimeoutSetting

/** The connection layer's timeout setting (002's `TimeoutSetting`), under the name the backend's settings use. */
typealias Timeout = TimeoutSetting

/** Settings of a connection; its timeouts are the settings' own members. */
interface ConnectionSettings
