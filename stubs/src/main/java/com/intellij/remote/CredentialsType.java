// Stand-in for the IDE platform's CredentialsType: a kind of remote connection (SSH, Docker, ...).
package com.intellij.remote;

public abstract class CredentialsType<T> {
  private final String name;

  protected CredentialsType(String name) {
    this.name = name;
  }

  public String getName() {
    return name;
  }
}
