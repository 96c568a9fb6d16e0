package app.view;

/**
 * The style configuration of a node realizer configuration, registered under this class.
 */
public interface sZ {
}
