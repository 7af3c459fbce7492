package com.lornetec.live800lib.util.permission;

import java.util.List;

/**
 * Answer to a PermissionManager request. hasPermission: the granted ones, isAll when every asked
 * permission is granted. noPermission: the denied ones, those among them denied for good
 * ("don't ask again"), and isAll when all denied ones are denied for good.
 */
public interface PermissionCallback {

    void hasPermission(List<String> granted, boolean isAll);

    void noPermission(List<String> denied, List<String> quick, boolean isAll);
}
