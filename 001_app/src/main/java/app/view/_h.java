package app.view;

/**
 * The border painter of a node realizer configuration, registered under this class.
 */
public interface _h {
}
