/*
 * Registers Docker credentials as usable for Ruby SDKs. The class reports the Docker credentials
 * type and names the Ruby contribution interface as its language contribution class. It then
 * returns itself as the contribution object, so one instance fills both roles.
 */
package com.intellij.docker.remote.ruby;

import com.intellij.docker.remote.DockerCredentialsType;
import com.intellij.docker.remote.DockerEditableCredentialsContribution;
import com.intellij.remote.CredentialsType;
import com.intellij.remote.ext.CredentialsLanguageContribution;

import org.jetbrains.annotations.ApiStatus;
import org.jetbrains.plugins.ruby.remote.RubyCredentialsContribution;

@ApiStatus.Internal
public final class DockerCredentialsRubyContribution extends CredentialsLanguageContribution implements RubyCredentialsContribution, DockerEditableCredentialsContribution {

  @Override
  public CredentialsType getType() {
    return DockerCredentialsType.getInstance();
  }

  @Override
  public Class getLanguageContributionClass() {
    return RubyCredentialsContribution.class;
  }

  @Override
  public Object getLanguageContribution() {
    return this;
  }
}
