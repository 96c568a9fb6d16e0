// Stand-in for the IDE platform's StringStubIndexExtension: a stub index keyed by strings.
package com.intellij.psi.stubs;

import com.intellij.openapi.project.Project;
import com.intellij.psi.PsiElement;
import com.intellij.util.Processor;

public abstract class StringStubIndexExtension<Psi extends PsiElement> implements StubIndexExtension<String, Psi> {
  @Override
  public int getVersion() {
    return 2;
  }

  public boolean processAllKeys(Project project, Processor<? super String> processor) {
    return StubIndex.getInstance().processAllKeys(getKey(), project, processor);
  }
}
