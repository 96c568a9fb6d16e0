package com.intellij.ide.remote;

/** An action shown on a status banner. Only what compiling needs: its users stop at their hidden string tables. */
public interface BannerAction {
}
