/*
 * Part of the backend stand-in: orders, refunds, verification and taking payments (issue 10;
 * server-api.md §3).
 */
package server;

class OrderApi {
    private final Db db;

    OrderApi(BackendServer s) {
        db = s.db;
    }
}
