package com.jetbrains.bean.decoding;

/** A stored licence asset could not be decoded. */
public class DecodingException extends Exception {
}
