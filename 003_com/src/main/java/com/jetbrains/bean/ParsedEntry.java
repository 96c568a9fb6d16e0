package com.jetbrains.bean;

/** One entry element of a descriptor (`PluginDescriptor.parseEntries`): four attribute values, read through hidden reflective ids. */
public class ParsedEntry {
    public ParsedEntry(String id, String name, String icon, String url) {
    }
}
