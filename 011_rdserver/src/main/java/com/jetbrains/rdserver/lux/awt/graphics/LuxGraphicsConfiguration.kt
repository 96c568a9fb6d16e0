package com.jetbrains.rdserver.lux.awt.graphics

import java.awt.GraphicsConfiguration

/**
 * The screen of a client a remote window is shown on. Every user stops at a hidden string table, so only what
 * compiling needs is present.
 */
abstract class LuxGraphicsConfiguration : GraphicsConfiguration()
