package com.intellij.ide.remote;

/** The model of the consent start screen (shown by the privacy consent `Group`). */
public interface ChoiceModel extends Bindings {
}
