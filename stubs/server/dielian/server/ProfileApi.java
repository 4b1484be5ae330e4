/*
 * Stand-in for the app's backend (not rebuilt): the server replacement's endpoints for
 * my page, album, profile editing and verifications.
 */
package dielian.server;

import java.util.Map;

final class ProfileApi {
    private ProfileApi() {
    }

    static void register(Map<String, Action> routes) {
    }
}
