package com.jetbrains.bean;

/** The flags `PluginDescriptor` reads before parsing (it refuses to parse without them). */
public final class StringTable {
    private static final String[] flags = new String[0];

    private StringTable() {
    }

    public static String[] getFlags() {
        return flags;
    }
}
