// Stand-in for the database plug-in's "select in database view" target: its extensions find the element to select.
package com.intellij.database.view;

import com.intellij.ide.SelectInContext;
import com.intellij.openapi.extensions.ExtensionPointName;
import com.intellij.psi.PsiElement;

public final class SelectInDatabaseView {
  public static final ExtensionPointName<Extension> EP_NAME = ExtensionPointName.create("com.intellij.database.selectInDatabaseViewExtension");

  public interface Extension {
    PsiElement findTarget(SelectInContext context, boolean allowSiblings, boolean searchLimitedCapabilitySources);
  }
}
