package app.view;

/**
 * The editor configuration of a node realizer configuration, registered under this class.
 */
public interface Dt {
}
