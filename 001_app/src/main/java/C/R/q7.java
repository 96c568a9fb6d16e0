package C.R;

/**
 * The router's rules part: a slot of a route configuration, registered under this class.
 */
public interface q7 {
}
