package app.view;

import java.beans.PropertyChangeEvent;

/**
 * Sets a value on a node later: DeferredUpdate applies the pending value through the target and
 * then updates, NotifyTask only tells the listeners.
 */
class NodeUpdater {
    /**
     * Sets a value on a node.
     */
    interface Target {
        void apply(Object node, Object value);
    }

    Object current;
    private final Target target;
    private Object pendingValue;
    final ListenerList listeners = new ListenerList();

    NodeUpdater(Object node, Target target, Object pendingValue) {
        this.current = node;
        this.target = target;
        this.pendingValue = pendingValue;
    }

    static Object getPendingValue(NodeUpdater updater) {
        return updater.pendingValue;
    }

    static Target getTarget(NodeUpdater updater) {
        return updater.target;
    }

    /**
     * The pending value is used up, so a second run applies nothing; then the listeners are told.
     */
    void update(Object node) {
        pendingValue = null;
        current = node;
        performUpdate();
    }

    /**
     * Tells the listeners that the current node was updated.
     */
    void performUpdate() {
        listeners.propertyChange(new PropertyChangeEvent(this, "node", null, current));
    }
}
