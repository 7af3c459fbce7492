/*
 * Part of the backend stand-in: devices and shifts (issue 13;
 * server-api.md §3).
 */
package server;

class DeviceShiftApi {
    private final Db db;

    DeviceShiftApi(BackendServer s) {
        db = s.db;
    }
}
