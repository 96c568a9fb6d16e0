package org.jetbrains.plugins.ruby.remote;

import com.intellij.openapi.projectRoots.SdkModel;
import com.intellij.remote.CredentialsType;
import com.intellij.remote.RemoteSdkAdditionalData;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.plugins.ruby.ruby.sdk.LanguageLevel;
import org.jetbrains.plugins.ruby.ruby.sdk.RubySdkAdditionalDataBase;

/**
 * The data of a Ruby SDK on a remote host: its connection type, its language level and the "gem env" output gathered
 * when the SDK was set up, plain and under "bundle exec" (null when that was not available).
 */
public class RubyRemoteSdkAdditionalData implements RemoteSdkAdditionalData, RubySdkAdditionalDataBase {
  private final CredentialsType<?> myConnectionType;
  private final String myGemEnvironment;
  private final String myGemEnvironmentWithBundleExec;
  private @NotNull LanguageLevel myLanguageLevel;

  public RubyRemoteSdkAdditionalData(@NotNull CredentialsType<?> connectionType,
                                     @NotNull LanguageLevel languageLevel,
                                     @NotNull String gemEnvironment,
                                     @Nullable String gemEnvironmentWithBundleExec) {
    myConnectionType = connectionType;
    myLanguageLevel = languageLevel;
    myGemEnvironment = gemEnvironment;
    myGemEnvironmentWithBundleExec = gemEnvironmentWithBundleExec;
  }

  @Override
  public CredentialsType<?> getRemoteConnectionType() {
    return myConnectionType;
  }

  @Override
  public @NotNull LanguageLevel getLanguageLevel() {
    return myLanguageLevel;
  }

  @Override
  public void setLanguageLevel(@NotNull LanguageLevel languageLevel) {
    myLanguageLevel = languageLevel;
  }

  @Override
  public void checkValid(SdkModel sdkModel) {
  }

  public @NotNull String getGemEnvironment() {
    return myGemEnvironment;
  }

  public @Nullable String getGemEnvironmentWithBundleExec() {
    return myGemEnvironmentWithBundleExec;
  }
}
