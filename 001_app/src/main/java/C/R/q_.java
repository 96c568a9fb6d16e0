package C.R;

/**
 * The router's path calculator part: a slot of a route configuration, registered under this class.
 */
public interface q_ {
}
