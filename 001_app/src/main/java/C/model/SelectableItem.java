package C.model;

/**
 * An item that a selection model can select.
 */
public interface SelectableItem {
}
