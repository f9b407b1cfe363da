/*
 * Returns true when the fixed function id 2339 appears anywhere in the given array, scanning the
 * whole array; an empty array gives false.
 */
package com.velletec.cms.utils;

public class PermissionUtils {

    private  static  final int derivePermission = 2339;

    public static final boolean checkDerivePermission(int[] funcid) {
        boolean flag = false;
        for (int i = 0; i < funcid.length; i++) {
            if (derivePermission == funcid[i]) {
                flag = true;

            }
        }
        return flag;
    }
}
