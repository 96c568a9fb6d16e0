package com.intellij.docker.remote.ruby.compose;

import com.intellij.docker.remote.compose.DockerComposeCredentialsType;
import com.intellij.openapi.projectRoots.Sdk;

import org.jetbrains.annotations.Nullable;
import org.jetbrains.plugins.ruby.remote.RubyRemoteSdkAdditionalData;

/**
 * Tells Ruby SDKs that run in a docker-compose service from others.
 */
public final class RubyDockerComposeUtil {
  public static boolean isRubyDockerComposeSDK(@Nullable Sdk sdk) {
    return sdk != null && sdk.getSdkAdditionalData() instanceof RubyRemoteSdkAdditionalData data
           && data.getRemoteConnectionType() == DockerComposeCredentialsType.getInstance();
  }
}
