package app.view;

/**
 * The decoration configuration of a node realizer configuration, registered under this class.
 */
public interface Cc {
}
