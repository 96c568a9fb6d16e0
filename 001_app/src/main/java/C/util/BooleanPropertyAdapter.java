package C.util;

/**
 * A boolean property of items, read and written through the item.
 */
public abstract class BooleanPropertyAdapter {
    public abstract void setBool(Object item, boolean value);

    public abstract boolean getBool(Object item);
}
