package app.view;

/**
 * The icon configuration of a node realizer configuration, registered under this class.
 */
public interface sM {
}
