// Stand-in for the IDE platform's KeyDescriptor: writes and reads keys of an index.
package com.intellij.util.io;

public interface KeyDescriptor<T> extends DataExternalizer<T> {
}
