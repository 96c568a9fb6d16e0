package com.intellij.ide.remote2.group;

/** A handler with a lifecycle of its own, ended when the group switches away from it. */
public interface ProtoLifecycle {
}
