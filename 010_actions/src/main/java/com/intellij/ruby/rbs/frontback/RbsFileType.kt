package com.intellij.ruby.rbs.frontback

import com.intellij.openapi.fileTypes.FileType

/**
 * RBS, Ruby's type signature files (*.rbs).
 */
object RbsFileType : FileType {
  override fun getName(): String = "RBS"
}
