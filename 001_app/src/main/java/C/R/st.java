package C.R;

/**
 * The router's slot part: a slot of a route configuration, registered under this class.
 */
public interface st {
}
