package app.view;

/**
 * The anchor configuration of a node realizer configuration, registered under this class.
 */
public interface Ra {
}
