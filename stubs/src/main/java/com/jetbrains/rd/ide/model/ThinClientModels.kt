// Stand-in for the rd protocol models the thin client uses: breadcrumbs, quick documentation, browser resources,
// drag and drop kinds, remote-window draw operations and the backend text control.
package com.jetbrains.rd.ide.model

import com.jetbrains.rd.framework.impl.RdCall
import com.jetbrains.rd.util.reactive.IProperty
import com.jetbrains.rd.util.reactive.Property

/** The crumbs asked for at an offset of a text control. */
data class CrumbSession(val offset: Int, val requestId: Int)

/** A Swing action event of a crumb's action, as sent to the backend. */
data class CrumbActionEvent(val id: Int, val actionCommand: String?, val `when`: Long, val modifiers: Int)

/** An action of a crumb, run by the backend. */
class CrumbAction(val name: String) {
  val actionExecute: RdCall<CrumbActionEvent, Unit> = RdCall()
}

/** The backend's text control of an editor. */
class TextControlModel {
  val crumbsSession: IProperty<CrumbSession?> = Property(null)
}

/** A drawing command of a remote window. */
abstract class LxDrawCommand

/** Draws a text. */
class LxDrawTextCommand(val text: String) : LxDrawCommand()

/** One draw operation of the host on a remote window. */
class LxDrawOperation(val command: LxDrawCommand)

/** Quick documentation of an element: its HTML. */
class QuickDocElementInfo(val descriptionHtml: String?)

/** A quick documentation session of the backend for an editor offset. */
class QuickDocSession(val initialInfo: QuickDocElementInfo?) {
  val fetchInfoByLink: RdCall<String, QuickDocElementInfo> = RdCall()
}

/** Asks for quick documentation at an offset of a text control. */
class SessionRequest(val editorId: TextControlId, val offset: Int)

class QuickDocHostModel {
  val startQuickDocSession: RdCall<SessionRequest, QuickDocSession> = RdCall()
}

val Solution.quickDocHostModel: QuickDocHostModel
  get() = getOrCreateExtension(QuickDocHostModel::class) { QuickDocHostModel() }

class RdCefHeader(val name: String, val value: String)

/** A browser request: url, method and headers. */
class RdCefRequest(val url: String, val method: String, val headers: List<RdCefHeader>)

/** A frame of a browser. */
class RdCefFrame(val id: String)

class RdCefResourceRequest(val request: RdCefRequest, val frame: RdCefFrame?)

/** The backend's answer to a resource request; its body comes in chunks ([nextDataChunk], empty at the end). */
class RdCefResponse(
  val status: Int,
  val errorCode: Int,
  val statusText: String,
  val mimeType: String,
  val headers: List<RdCefHeader>,
  val length: Int,
  val redirectUrl: String?,
) {
  val nextDataChunk: RdCall<Int, ByteArray> = RdCall()
}

/** A browser of the backend shown on the client. */
class RdCefBrowser {
  val resourceRequest: RdCall<RdCefResourceRequest, RdCefResponse> = RdCall()
}

enum class RdDndActionType { Copy, Move, Link }

enum class RdDndOrderType { None, Before, After, Inside }

enum class RdDndTargetType { Default, Folder, Unsupported }
