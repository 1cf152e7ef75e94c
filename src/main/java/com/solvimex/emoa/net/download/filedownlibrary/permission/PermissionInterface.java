/*
 * Contract for a caller that supplies a permission request's code and permissions and is told
 * whether the request succeeded.
 */
package com.solvimex.emoa.net.download.filedownlibrary.permission;

/**
 * 权限接口
 */

public interface PermissionInterface {

    int getPermissionsRequestCode();

    String[] getPermissions();

    void requestPermissionsSuccess();

    void requestPermissionsFail();

}
