package C.R;

/**
 * The router's weights part: a slot of a route configuration, registered under this class.
 */
public interface sa {
}
