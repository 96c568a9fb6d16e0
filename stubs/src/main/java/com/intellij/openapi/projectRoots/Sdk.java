// Stand-in for the IDE platform's Sdk: a configured SDK with its additional data.
package com.intellij.openapi.projectRoots;

public interface Sdk {
  String getName();

  SdkAdditionalData getSdkAdditionalData();

  SdkModificator getSdkModificator();
}
