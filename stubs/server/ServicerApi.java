/*
 * Part of the backend stand-in: statistics and the service-provider side (issue 14;
 * server-api.md §3).
 */
package server;

class ServicerApi {
    private final Db db;

    ServicerApi(BackendServer s) {
        db = s.db;
    }
}
