package C.R;

/**
 * The router's ordering part: a slot of a route configuration, registered under this class.
 */
public interface qW {
}
