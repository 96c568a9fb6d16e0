package C.R;

/**
 * The router's penalty part: a slot of a route configuration, registered under this class.
 */
public interface Dy {
}
