package com.intellij.ide.remote2;

/** The visitor asked to end the JSON walk. */
public class ParseStopException extends RuntimeException {
}
