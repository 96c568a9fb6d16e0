// Stand-in for the IDE platform's ValidatableSdkAdditionalData: SDK data that can check itself.
package com.intellij.openapi.projectRoots;

public interface ValidatableSdkAdditionalData extends SdkAdditionalData {
  void checkValid(SdkModel sdkModel);
}
