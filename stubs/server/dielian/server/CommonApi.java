/*
 * Stand-in for the app's backend (not rebuilt): the server replacement's endpoints for
 * the endpoints that every area shares (areas, nations, ads, user info).
 */
package dielian.server;

import java.util.Map;

final class CommonApi {
    private CommonApi() {
    }

    static void register(Map<String, Action> routes) {
    }
}
