/*
 * Stand-in for the app's backend (not rebuilt): the server replacement's endpoints for
 * the home list, search, a person's page, reports, gifts and likes.
 */
package dielian.server;

import java.util.Map;

final class PeopleApi {
    private PeopleApi() {
    }

    static void register(Map<String, Action> routes) {
    }
}
