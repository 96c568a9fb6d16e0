package app.view;

/**
 * The state configuration of a node realizer configuration, registered under this class.
 */
public interface lB {
}
