package com.intellij.ide.remote2;

/** The source a wrapped licence token's data is checked against. */
public class DataSource {
}
