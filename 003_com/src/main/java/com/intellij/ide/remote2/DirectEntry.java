package com.intellij.ide.remote2;

/** A licence entry given directly (not wrapped in a token). */
public interface DirectEntry extends AssetResponse {
}
