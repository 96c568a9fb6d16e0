package C.R;

/**
 * The router's layer part: a slot of a route configuration, registered under this class.
 */
public interface C2 {
}
