package com.jetbrains.bean;

import java.lang.reflect.Method;

/** One property of a bean: its name, type, getter and setter (`BeanInspector`). */
public class BeanProperty {
    private final String name;
    private final Class type;
    private final Method accessor;
    private final Method mutator;

    public BeanProperty(String name, int keyHigh, Class type, Method accessor, short keyMiddle, Method mutator, short keyLow) {
        this.name = name;
        this.type = type;
        this.accessor = accessor;
        this.mutator = mutator;
    }

    public String getName(long key) {
        return name;
    }

    public Method getAccessor(long key) {
        return accessor;
    }
}
