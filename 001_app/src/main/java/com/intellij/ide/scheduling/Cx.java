package com.intellij.ide.scheduling;

public interface Cx {
}
