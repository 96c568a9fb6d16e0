package app.view;

/**
 * A named set of the parts a router works with; a slot not given is null.
 */
final class RouteConfig {
    final String name;
    C.R.Wu heuristic;
    C.R.RD routeDistance;
    C.R.st slot;
    C.R._A obstacleMap;
    C.R.C2 layer;
    C.R.q_ pathCalculator;
    C.R.q7 rules;
    C.R.s0 grid;
    C.R.D0 padding;
    C.R.qW ordering;
    C.R.sm bendHandler;
    C.R.Dy penalty;
    C.R.sa weights;
    C.R.Wr wrapper;
    C.R.DW stopper;
    C.R.DH bounds;

    RouteConfig(String name) {
        this.name = name;
    }
}
