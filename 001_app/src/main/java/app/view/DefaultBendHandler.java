package app.view;

/**
 * The bend handler a route configuration has when none is given.
 */
class DefaultBendHandler implements C.R.sm {
}
