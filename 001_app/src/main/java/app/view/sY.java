package app.view;

/**
 * The image painter of a node realizer configuration, registered under this class.
 */
public interface sY {
}
