/*
 * Part of the backend stand-in: packages, cash coupons, red packets and spend-and-save rules (issue 12;
 * server-api.md §3).
 */
package server;

class GoodsApi {
    private final Db db;

    GoodsApi(BackendServer s) {
        db = s.db;
    }
}
