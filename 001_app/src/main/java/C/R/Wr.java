package C.R;

import app.view.Router;

/**
 * The router's wrapper part: a slot of a route configuration, installed on the router when its
 * configuration is applied.
 */
public interface Wr {
    void install(Router router);
}
