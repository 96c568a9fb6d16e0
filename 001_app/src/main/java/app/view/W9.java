package app.view;

/**
 * The fill painter of a node realizer configuration, registered under this class.
 */
public interface W9 {
}
