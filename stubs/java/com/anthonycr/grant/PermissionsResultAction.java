// Stand-in for grant (com.anthonycr.grant): the callback told whether requested runtime permissions were granted.
package com.anthonycr.grant;

public abstract class PermissionsResultAction {
    public abstract void onGranted();

    public abstract void onDenied(String permission);
}
