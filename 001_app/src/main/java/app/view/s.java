package app.view;

/**
 * The layout configuration of a node realizer configuration, registered under this class.
 */
public interface s {
}
