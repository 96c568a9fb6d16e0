package C.R;

/**
 * The router's padding part: a slot of a route configuration, registered under this class.
 */
public interface D0 {
}
