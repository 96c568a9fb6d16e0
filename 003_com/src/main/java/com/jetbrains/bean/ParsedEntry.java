package com.jetbrains.bean;

/** One entry element of a descriptor (`PluginDescriptor.parseEntries`): four attribute values. */
public class ParsedEntry {
    private final String id;
    private final String name;
    private final String icon;
    private final String url;

    public ParsedEntry(String id, String name, String icon, String url) {
        this.id = id;
        this.name = name;
        this.icon = icon;
        this.url = url;
    }
}
