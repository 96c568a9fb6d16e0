// Stand-in for the IDE platform's RemoteSdkAdditionalData: the data of an SDK on a remote host, with its connection type.
package com.intellij.remote;

import com.intellij.openapi.projectRoots.SdkAdditionalData;

public interface RemoteSdkAdditionalData extends SdkAdditionalData {
  CredentialsType<?> getRemoteConnectionType();
}
