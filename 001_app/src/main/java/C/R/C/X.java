package C.R.C;

/**
 * The figure of a node realizer configuration, registered under this class.
 */
public interface X {
}
