package app.view;

/**
 * The label configuration of a node realizer configuration, registered under this class.
 */
public interface dx {
}
