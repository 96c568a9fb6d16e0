package app.view;

/**
 * The path calculator a route configuration has when none is given.
 */
class DefaultPathCalculator implements C.R.q_ {
}
