package app.view;

/**
 * The text configuration of a node realizer configuration, registered under this class.
 */
public interface l5 {
}
