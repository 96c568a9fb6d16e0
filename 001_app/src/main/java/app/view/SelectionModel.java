package app.view;

import C.model.SelectableItem;

import java.util.HashSet;
import java.util.Set;

/**
 * Keeps which items are selected.
 */
class SelectionModel {
    private final Set<SelectableItem> selected = new HashSet<SelectableItem>();

    void setSelected(SelectableItem item, boolean select) {
        if (select) {
            selected.add(item);
        } else {
            selected.remove(item);
        }
    }

    boolean isSelected(SelectableItem item) {
        return selected.contains(item);
    }
}
