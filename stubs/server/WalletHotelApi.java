/*
 * Part of the backend stand-in: bank cards, settlement and hotel pre-authorisation (issue 15;
 * server-api.md §3).
 */
package server;

class WalletHotelApi {
    private final Db db;

    WalletHotelApi(BackendServer s) {
        db = s.db;
    }
}
