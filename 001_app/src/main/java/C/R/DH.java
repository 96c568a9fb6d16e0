package C.R;

/**
 * The router's bounds part: a slot of a route configuration, registered under this class.
 */
public interface DH {
}
