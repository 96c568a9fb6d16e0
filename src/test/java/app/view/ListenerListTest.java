package app.view;

import static org.junit.jupiter.api.Assertions.*;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class ListenerListTest {

    @Test
    void listenersAreCalledInTurnOrOnlyTheFirst() {
        List<String> calls = new ArrayList<>();
        ListenerList list = new ListenerList();
        list.add((PropertyChangeListener) e -> calls.add("a"));
        list.add((PropertyChangeListener) e -> calls.add("b"));
        PropertyChangeEvent event = new PropertyChangeEvent(this, "p", 1, 2);
        list.propertyChange(event);
        assertEquals(List.of("a", "b"), calls);

        Flags.flowFlag = true;
        try {
            list.propertyChange(event);
        } finally {
            Flags.flowFlag = false;
        }
        assertEquals(List.of("a", "b", "a"), calls);
    }

    @Test
    void selectionIsABooleanProperty() {
        SelectionModel model = new SelectionModel();
        SelectionDataBinding binding = new SelectionDataBinding(model);
        C.model.SelectableItem item = new C.model.SelectableItem() { };
        binding.setBool(item, true);
        assertTrue(model.isSelected(item));
        binding.setBool(item, false);
        assertFalse(binding.getBool(item));
    }

    @Test
    void deferredUpdateAppliesThePendingValueOnce() {
        List<String> calls = new ArrayList<>();
        NodeUpdater updater = new NodeUpdater("node", (node, value) -> calls.add(node + "=" + value), "red");
        updater.listeners.add((PropertyChangeListener) e -> calls.add("updated " + e.getNewValue()));

        new DeferredUpdate(updater).run();
        new DeferredUpdate(updater).run();
        new NotifyTask(updater).run();
        assertEquals(List.of("node=red", "updated node", "updated node", "updated node"), calls);
    }
}
