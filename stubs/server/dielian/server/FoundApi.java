/*
 * Stand-in for the app's backend (not rebuilt): the server replacement's endpoints for
 * new VIPs, the flower king auction, visits and chats.
 */
package dielian.server;

import java.util.Map;

final class FoundApi {
    private FoundApi() {
    }

    static void register(Map<String, Action> routes) {
    }
}
