package C.R;

/**
 * The router's stopper part: a slot of a route configuration, registered under this class.
 */
public interface DW {
}
