package com.jetbrains.thinclient.lux.holders

import com.jetbrains.thinclient.lux.swing.LuxFrontendPanel

/** Holds the panel of one remote window. */
class LuxFrontendComponentHolder(val panel: LuxFrontendPanel)
