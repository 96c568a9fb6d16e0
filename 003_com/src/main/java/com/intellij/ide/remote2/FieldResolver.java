package com.intellij.ide.remote2;

/** The resolver a licence token's fields are read with. */
public class FieldResolver {
}
