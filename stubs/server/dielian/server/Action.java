/*
 * Stand-in for the app's backend (not rebuilt): one endpoint of the server replacement.
 */
package dielian.server;

/** One endpoint: computes its answer from the request and the store; the answer is sent as JSON. */
public interface Action {
    Object handle(Call call) throws Exception;
}
