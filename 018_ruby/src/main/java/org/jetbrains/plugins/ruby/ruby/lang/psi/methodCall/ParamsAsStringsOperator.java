/*
 * Adapts string-list call data to the storage scheme of RubyCallTypeBase. Lists are wrapped in a
 * StringRefList-backed holder, and that holder is rebuilt from or written to stub streams through
 * StringRefList's paired deserialize and serialize calls.
 */
package org.jetbrains.plugins.ruby.ruby.lang.psi.methodCall;

import com.intellij.psi.stubs.StubInputStream;
import com.intellij.psi.stubs.StubOutputStream;

import java.io.IOException;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.plugins.ruby.ruby.lang.psi.stubs.StringRefList;

public final class ParamsAsStringsOperator extends RubyCallTypeBase.StorageOperator<List<String>> {

    @NotNull
    @Override
    public RubyCallTypeBase.Storage<List<String>> createStorage(@NotNull final List<String> data) {
        // The list is not kept directly. It is handed to StringRefList, and getData later returns
        // that object's getStrings result.
        return new StringStorage(new StringRefList(data));
    }

    @NotNull
    public RubyCallTypeBase.Storage<List<String>> readCallData(@NotNull final StubInputStream inputStream) throws IOException {
        // This must read exactly the layout that writeCallData produced, because both sides go
        // through StringRefList's matching pair.
        return new StringStorage(StringRefList.deserialize(inputStream));
    }

    public void writeCallData(@NotNull final RubyCallTypeBase.Storage<List<String>> storage, @NotNull final StubOutputStream outputStream) throws IOException {
        StringRefList.serialize(getCallData(storage), outputStream);
    }

    /**
     * Holder whose only field is set once in the private constructor.
     */
    private final static class StringStorage implements RubyCallTypeBase.Storage<List<String>> {
        private final StringRefList data;

        private StringStorage(final StringRefList data) {
            this.data = data;
        }

        @Override
        public List<String> getData() {
            return data.getStrings();
        }

        @Override
        public String toString() {
            return "StringStorage{" + "data=" + data + '}';
        }
    }
}
