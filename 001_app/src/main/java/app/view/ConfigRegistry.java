package app.view;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Keeps named RouteConfig sets; handlers maps each name to its RouteConfig.
 */
public final class ConfigRegistry {
    public static final ConfigRegistry INSTANCE = new ConfigRegistry();
    private final RouteConfig defaultConfig = new RouteConfig("DEFAULT");
    Map handlers;
    Set names;

    /**
     * Sets up default implementations for the mandatory classes,
     * BendHandler and PathCalculator.
     */
    private ConfigRegistry() {
        // The default config always has the two mandatory parts and leaves every other slot null.
        defaultConfig.bendHandler = new DefaultBendHandler();
        defaultConfig.pathCalculator = new DefaultPathCalculator();
        handlers = new HashMap();
        // A read-only live view of the handler keys, so register and remove show up in it at once
        // while callers cannot change it.
        names = Collections.unmodifiableSet(handlers.keySet());
    }

    /**
     * Creates a map with a default implementation of each of the BendHandler
     * and PathCalculator classes, which are the only ones that are
     * mandatory.
     */
    public Map createDefaults() {
        // Builds a new map with new instances on each call, so a caller can add parts and pass it
        // to register.
        Map results = new HashMap();
        Class clBendHandler = C.R.sm.class;
        results.put(clBendHandler, new DefaultBendHandler());
        Class clPathCalculator = C.R.q_.class;
        results.put(clPathCalculator, new DefaultPathCalculator());
        return results;
    }

    /**
     * Adds a new, named set of configuration instances, passed in a Map
     * keyed by their class.
     * @param name The name of the configuration
     * @param classes A Map of instances that will make up the configuration.
     *  A PathCalculator and a BendHandler instance are required.
     */
    public void register(String name, Map classes) {
        // Each part is found only under its exact class key, and a missing key leaves that slot
        // null. A value of the wrong type fails its cast with ClassCastException.
        RouteConfig config = new RouteConfig(name);
        Class clHeur = C.R.Wu.class;
        config.heuristic = (C.R.Wu) classes.get(clHeur);
        Class clRouteDistance = C.R.RD.class;
        config.routeDistance = (C.R.RD) classes.get(clRouteDistance);
        Class clSlot = C.R.st.class;
        config.slot = (C.R.st) classes.get(clSlot);
        Class clObstacleMap = C.R._A.class;
        config.obstacleMap = (C.R._A) classes.get(clObstacleMap);
        Class clLayer = C.R.C2.class;
        config.layer = (C.R.C2) classes.get(clLayer);
        Class clPathCalculator = C.R.q_.class;
        config.pathCalculator = (C.R.q_) classes.get(clPathCalculator);
        Class clRules = C.R.q7.class;
        config.rules = (C.R.q7) classes.get(clRules);
        Class clGrid = C.R.s0.class;
        config.grid = (C.R.s0) classes.get(clGrid);
        Class clPadding = C.R.D0.class;
        config.padding = (C.R.D0) classes.get(clPadding);
        Class clOrdering = C.R.qW.class;
        config.ordering = (C.R.qW) classes.get(clOrdering);
        Class clBendHandler = C.R.sm.class;
        config.bendHandler = (C.R.sm) classes.get(clBendHandler);
        Class clPenalty = C.R.Dy.class;
        config.penalty = (C.R.Dy) classes.get(clPenalty);
        Class clWeights = C.R.sa.class;
        config.weights = (C.R.sa) classes.get(clWeights);
        Class clWrapper = C.R.Wr.class;
        config.wrapper = (C.R.Wr) classes.get(clWrapper);
        Class clStopper = C.R.DW.class;
        config.stopper = (C.R.DW) classes.get(clStopper);
        Class clBounds = C.R.DH.class;
        config.bounds = (C.R.DH) classes.get(clBounds);
        // These checks run after every lookup, so a rejected map stores nothing. Registering a
        // name again replaces its earlier config.
        if (config.pathCalculator == null) {
            throw new IllegalArgumentException(
                    "Need PathCalculator instance!");
        }
        if (config.bendHandler == null) {
            throw new IllegalArgumentException(
                    "Need BendHandler instance!");
        }
        handlers.put(name, config);
    }

    /**
     * Returns null for an unknown name, for an unset slot and for a class that is not one of the
     * keys. Types are compared by identity, so a subclass never matches.
     */
    public Object lookup(String name, Class type) {
        RouteConfig config = (RouteConfig) handlers.get(name);
        if (config == null) return null;
        if (type == C.R.Wu.class) {
            return config.heuristic;
        }
        if (type == C.R.RD.class) {
            return config.routeDistance;
        }
        if (type == C.R.st.class) {
            return config.slot;
        }
        if (type == C.R._A.class) {
            return config.obstacleMap;
        }
        if (type == C.R.C2.class) {
            return config.layer;
        }
        if (type == C.R.q_.class) {
            return config.pathCalculator;
        }
        if (type == C.R.q7.class) {
            return config.rules;
        }
        if (type == C.R.s0.class) {
            return config.grid;
        }
        if (type == C.R.D0.class) {
            return config.padding;
        }
        if (type == C.R.qW.class) {
            return config.ordering;
        }
        if (type == C.R.sm.class) {
            return config.bendHandler;
        }
        if (type == C.R.Dy.class) {
            return config.penalty;
        }
        if (type == C.R.sa.class) {
            return config.weights;
        }
        if (type == C.R.Wr.class) {
            return config.wrapper;
        }
        if (type == C.R.DW.class) {
            return config.stopper;
        }
        if (type == C.R.DH.class) {
            return config.bounds;
        }
        return null;
    }

    /**
     * The default config is never put in handlers, so lookup and apply cannot reach it by name.
     */
    RouteConfig getDefaultConfig() {
        return defaultConfig;
    }

    /**
     * Makes the 'active' configuration of the 'router' to be the configuration
     * named 'name'. Changing the active configuration of the 'router' resets
     * its state.
     * @throws IllegalArgumentException is thrown if no configuration matching
     *  'name'
     */
    public void apply(Router router, String name) {
        RouteConfig config = (RouteConfig) handlers.get(name);
        if (config == null) {
            throw new IllegalArgumentException();
        }
        // The configs are compared by identity, so applying the config that is already active
        // neither reinstalls the wrapper nor resets the router.
        if (Router.getActiveConfig(router) != config) {
            Router.setActiveConfig(router, config);
            // The new config becomes active and its wrapper is installed before reset, so reset
            // runs with both in place.
            if (Router.getActiveConfig(router).wrapper != null) {
                Router.getActiveConfig(router).wrapper.install(router);
            }
            router.reset();
        }
    }

    /**
     * Returns the names of all currently registered configurations.
     */
    public Set getNames() {
        return names;
    }

    /**
     * Removes the configuration with the name 'name'
     */
    public void remove(String name) {
        // An unknown name is ignored, and a router that already applied this config is left
        // unchanged.
        handlers.remove(name);
    }
}
