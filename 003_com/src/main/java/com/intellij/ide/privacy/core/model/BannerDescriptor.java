package com.intellij.ide.privacy.core.model;

/** The text and actions of a status banner. Only what compiling needs: its one user stops at its hidden string table. */
public interface BannerDescriptor {
}
