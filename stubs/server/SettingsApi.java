/*
 * Part of the backend stand-in: store settings and the rest: albums, news, reviews, version, QR codes, sharing (issue 16;
 * server-api.md §3).
 */
package server;

class SettingsApi {
    private final Db db;

    SettingsApi(BackendServer s) {
        db = s.db;
    }
}
