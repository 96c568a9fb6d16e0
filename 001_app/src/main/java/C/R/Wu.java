package C.R;

/**
 * The router's heuristic part: a slot of a route configuration, registered under this class.
 */
public interface Wu {
}
