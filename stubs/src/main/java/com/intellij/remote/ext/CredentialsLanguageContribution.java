// Stand-in for the IDE platform's CredentialsLanguageContribution: what a language adds to a kind of remote connection.
package com.intellij.remote.ext;

import com.intellij.remote.CredentialsType;

public abstract class CredentialsLanguageContribution<T> {
  public abstract CredentialsType<?> getType();

  public abstract Class<T> getLanguageContributionClass();

  public abstract T getLanguageContribution();
}
