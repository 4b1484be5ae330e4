/*
 * Stand-in for the app's backend (not rebuilt): the server replacement's endpoints for
 * travel stories, custom trips and invitations.
 */
package dielian.server;

import java.util.Map;

final class LoveApi {
    private LoveApi() {
    }

    static void register(Map<String, Action> routes) {
    }
}
