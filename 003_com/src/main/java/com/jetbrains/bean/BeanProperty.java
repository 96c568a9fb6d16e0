package com.jetbrains.bean;

import java.lang.reflect.Method;

/** One property of a bean, of which `BeanInspector` reads the name and getter. */
public class BeanProperty {
    private final String name;
    private final Method accessor;

    public BeanProperty(String name, int keyHigh, Class type, Method accessor, short keyMiddle, Method mutator, short keyLow) {
        this.name = name;
        this.accessor = accessor;
    }

    public String getName(long key) {
        return name;
    }

    public Method getAccessor(long key) {
        return accessor;
    }
}
