package com.intellij.ide.privacy.core.model;

/** The kind of a status banner, told back when it is dismissed. Only what compiling needs: its one user stops at its hidden string table. */
public interface BannerType {
}
