/*
 * Stand-in for the app's backend (not rebuilt): the server replacement's endpoints for
 * log in, register, SMS codes and forgotten password.
 */
package dielian.server;

import java.util.Map;

final class AccountApi {
    private AccountApi() {
    }

    static void register(Map<String, Action> routes) {
    }
}
