package com.intellij.ide.remote2;

import com.intellij.ide.dialogs.AccountStore;

/** The parts of an account token: its claims and the token itself. */
public class TokenParts implements AccountStore {
  private final String first;
  private final String token;
  private final String third;
  private final String fourth;
  private final String second;
  private final String fifth;

  public TokenParts(String first, String token, String third, String fourth, String second, String fifth) {
    this.first = first;
    this.token = token;
    this.third = third;
    this.fourth = fourth;
    this.second = second;
    this.fifth = fifth;
  }
}
