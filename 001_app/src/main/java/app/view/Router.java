package app.view;

/**
 * Routes edges with the parts of its active configuration.
 */
public class Router {
    private RouteConfig activeConfig;

    static RouteConfig getActiveConfig(Router router) {
        return router.activeConfig;
    }

    static void setActiveConfig(Router router, RouteConfig config) {
        router.activeConfig = config;
    }

    /**
     * Drops the state of earlier routing; this router keeps none besides its configuration.
     */
    void reset() {
    }
}
