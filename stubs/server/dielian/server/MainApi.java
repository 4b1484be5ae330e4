/*
 * Stand-in for the app's backend (not rebuilt): the server replacement's endpoints for
 * the main screen's tabs, messages and the photo album.
 */
package dielian.server;

import java.util.Map;

final class MainApi {
    private MainApi() {
    }

    static void register(Map<String, Action> routes) {
    }
}
