package C.R;

/**
 * The router's obstacle map part: a slot of a route configuration, registered under this class.
 */
public interface _A {
}
