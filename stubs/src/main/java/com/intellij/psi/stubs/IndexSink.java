// Stand-in for the IDE platform's IndexSink: receives the keys a stub writes into stub indexes.
package com.intellij.psi.stubs;

import com.intellij.psi.PsiElement;

public interface IndexSink {
  <Psi extends PsiElement, K> void occurrence(StubIndexKey<K, Psi> indexKey, K value);
}
