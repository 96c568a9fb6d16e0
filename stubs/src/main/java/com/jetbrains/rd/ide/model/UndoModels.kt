// Stand-in for the rd protocol models of client undo/redo requests and the stack sizes sent back.
package com.jetbrains.rd.ide.model

abstract class RdAbstractUndoRequest

class RdUndoRedoRequest(
  val isUndo: Boolean,
  val fileEditorId: Long?,
  val fileIds: List<RdFileId>,
  val undoStackSizes: List<Int>,
  val redoStackSizes: List<Int>,
) : RdAbstractUndoRequest()

class RdUndoFlushRequest : RdAbstractUndoRequest()

data class RdStackSizeItem(val fileId: RdFileId?, val undoStackSize: Int, val redoStackSize: Int)
