// Stand-in for the IDE platform's SdkModificator: an editable copy of an SDK, written back by commitChanges.
package com.intellij.openapi.projectRoots;

public interface SdkModificator {
  SdkAdditionalData getSdkAdditionalData();

  void commitChanges();
}
