package com.intellij.ide.remote;

/** A card of a page, as its model reports it. Only what compiling needs: its users stop at their hidden string tables. */
public interface CardCallback<T> {
}
