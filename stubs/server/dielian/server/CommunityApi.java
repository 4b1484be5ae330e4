/*
 * Stand-in for the app's backend (not rebuilt): the server replacement's endpoints for
 * the community and the date bar.
 */
package dielian.server;

import java.util.Map;

final class CommunityApi {
    private CommunityApi() {
    }

    static void register(Map<String, Action> routes) {
    }
}
