// Stand-in for the IDE platform's StubIndexExtension: a stub index that plugin.xml registers as stubIndex.
package com.intellij.psi.stubs;

import com.intellij.openapi.extensions.ExtensionPointName;
import com.intellij.psi.PsiElement;

public interface StubIndexExtension<Key, Psi extends PsiElement> {
  ExtensionPointName<StubIndexExtension<?, ?>> EP_NAME = ExtensionPointName.create("com.intellij.stubIndex");

  StubIndexKey<Key, Psi> getKey();

  int getVersion();
}
