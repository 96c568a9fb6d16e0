package C.R;

/**
 * The router's route distance part: a slot of a route configuration, registered under this class.
 */
public interface RD {
}
