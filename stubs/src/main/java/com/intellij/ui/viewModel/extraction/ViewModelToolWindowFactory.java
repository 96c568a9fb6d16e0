// Stand-in for the IDE platform's ViewModelToolWindowFactory: a tool-window factory whose content is a view model.
package com.intellij.ui.viewModel.extraction;

import com.intellij.openapi.wm.ToolWindowFactory;

public interface ViewModelToolWindowFactory extends ToolWindowFactory {
}
