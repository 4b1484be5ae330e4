/*
 * Stand-in for the app's backend (not rebuilt): the server replacement's endpoints for
 * routes, comments, search, booking and payment orders.
 */
package dielian.server;

import java.util.Map;

final class RouteApi {
    private RouteApi() {
    }

    static void register(Map<String, Action> routes) {
    }
}
