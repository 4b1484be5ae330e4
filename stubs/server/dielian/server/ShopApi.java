/*
 * Stand-in for the app's backend (not rebuilt): the server replacement's endpoints for
 * my account, VIP, diamonds, flowers and the member centre.
 */
package dielian.server;

import java.util.Map;

final class ShopApi {
    private ShopApi() {
    }

    static void register(Map<String, Action> routes) {
    }
}
