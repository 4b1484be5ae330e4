/*
 * Stand-in for the app's backend (not rebuilt): the server replacement's endpoints for
 * settings, feedback, password, gifts, orders and journeys.
 */
package dielian.server;

import java.util.Map;

final class SettingsApi {
    private SettingsApi() {
    }

    static void register(Map<String, Action> routes) {
    }
}
