/*
 * Part of the backend stand-in: the store side: the shell, dashboard, Mine tab, roles, personal info, real-name verification and messages (issue 8;
 * server-api.md §3).
 */
package server;

class StoreApi {
    private final Db db;

    StoreApi(BackendServer s) {
        db = s.db;
    }
}
