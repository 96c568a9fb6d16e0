package C.R;

/**
 * The router's grid part: a slot of a route configuration, registered under this class.
 */
public interface s0 {
}
