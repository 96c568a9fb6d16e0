/*
 * Exposes an item's selection state in a SelectionModel as a boolean property.
 */
package app.view;

import C.model.SelectableItem;
import C.util.BooleanPropertyAdapter;

final class SelectionDataBinding
extends BooleanPropertyAdapter {

    private SelectionModel owner;

    SelectionDataBinding(SelectionModel owner) {
      this.owner = owner;
    }

    /**
     * Items must be SelectableItems; other objects fail the cast.
     */
    public void setBool(Object item, boolean bool) {
      owner.setSelected((SelectableItem) item, bool);
    }

    public boolean getBool(Object item) {
      return owner.isSelected((SelectableItem) item);
    }

}
