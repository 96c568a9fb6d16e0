package app.view;

/**
 * The shape configuration of a node realizer configuration, registered under this class.
 */
public interface eV {
}
