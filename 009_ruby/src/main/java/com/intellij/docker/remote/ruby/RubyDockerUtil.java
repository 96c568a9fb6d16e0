package com.intellij.docker.remote.ruby;

import com.intellij.docker.remote.DockerCredentialsType;
import com.intellij.openapi.projectRoots.Sdk;
import com.intellij.remote.RemoteSdkAdditionalData;

import org.jetbrains.annotations.Nullable;
import org.jetbrains.plugins.ruby.remote.RubyRemoteSdkAdditionalData;

/**
 * Tells Ruby SDKs that run in a Docker container (not docker-compose) from others.
 */
public final class RubyDockerUtil {
  public static boolean isRubyDockerSDK(@Nullable Sdk sdk) {
    return sdk != null && sdk.getSdkAdditionalData() instanceof RemoteSdkAdditionalData data && isRubyDockerSdkAdditionalData(data);
  }

  public static boolean isRubyDockerSdkAdditionalData(@Nullable RemoteSdkAdditionalData data) {
    return data instanceof RubyRemoteSdkAdditionalData && data.getRemoteConnectionType() == DockerCredentialsType.getInstance();
  }
}
