// Stand-in for the IDE platform's MessagesService: shows message dialogs; with no UI here it logs the message
// and answers with the first option.
package com.intellij.openapi.ui.messages

import com.intellij.openapi.diagnostic.logger
import com.intellij.openapi.project.Project
import com.intellij.openapi.ui.DoNotAskOption
import javax.swing.Icon

interface MessagesService {
  fun showMessageDialog(project: Project?, message: String?, title: String?, options: Array<String>, icon: Icon?, doNotAskOption: DoNotAskOption?): Int

  companion object {
    @JvmStatic
    fun getInstance(): MessagesService = object : MessagesService {
      override fun showMessageDialog(project: Project?, message: String?, title: String?, options: Array<String>, icon: Icon?, doNotAskOption: DoNotAskOption?): Int {
        logger<MessagesService>().info("$title: $message")
        return 0
      }
    }
  }
}
