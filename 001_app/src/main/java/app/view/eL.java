package app.view;

/**
 * Told when a node realizer gets a new configuration, before its state and view are updated.
 */
public interface eL {
    void configurationChanged(NodeRealizer realizer);
}
