/*
 * Part of the backend stand-in: members and staff (issue 11;
 * server-api.md §3).
 */
package server;

class MemberStaffApi {
    private final Db db;

    MemberStaffApi(BackendServer s) {
        db = s.db;
    }
}
