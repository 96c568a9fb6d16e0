package app.view;

/**
 * The default configuration of a node realizer configuration, registered under this class.
 */
public interface qM {
}
