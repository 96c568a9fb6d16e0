package com.jetbrains.codeWithMe.certificate;

/**
 * A certificate path that could not be built, validated or trusted.
 */
public class ChainBuildException extends Exception {

    public ChainBuildException(String message) {
        super(message);
    }

    public ChainBuildException(String message, Throwable cause) {
        super(message, cause);
    }
}
