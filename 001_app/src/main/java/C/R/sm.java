package C.R;

/**
 * The router's bend handler part: a slot of a route configuration, registered under this class.
 */
public interface sm {
}
