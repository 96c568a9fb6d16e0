package com.intellij.ide.remote2;

import com.intellij.ide.dialogs.AccountStore;

/** The parts of an account token: its claims and the token itself. */
public class TokenParts implements AccountStore {
  public TokenParts(String first, String token, String third, String fourth, String second, String fifth) {
  }
}
