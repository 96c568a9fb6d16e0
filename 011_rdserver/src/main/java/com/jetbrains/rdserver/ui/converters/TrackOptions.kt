package com.jetbrains.rdserver.ui.converters

import com.intellij.openapi.client.ClientAppSession
import java.awt.Component

/** Where a converted component is shown on the client. */
enum class BeConversionContext { DEFAULT, LUX, SCROLL_PANE, TREE_GRID, POPUP }

/**
 * How a converted control follows its component for [session]: whether changes of the client's model reach the
 * component and changes of the component reach the model ([track] turns both on or off), and what runs around a
 * change coming from the client.
 */
class TrackOptions(
  val session: ClientAppSession,
  track: Boolean = true,
  val conversionContext: BeConversionContext = BeConversionContext.DEFAULT,
  val beforeModelChange: (() -> Unit)? = null,
  val afterModelChange: (() -> Unit)? = null,
  val modelChangeComponentProvider: (() -> Component?)? = null,
) {
  val modelChangeTrack: Boolean = track
  val componentChangeTrack: Boolean = track
}
