/*
 * Supplies the permissions and request code for PermissionHelper and receives its success or
 * failure result.
 */
package com.welrovel.gogbuy.utils;

public interface PermissionInterface {

    int getPermissionsRequestCode();    //////  设置权限请求码
    String[] getPermissions();  //////  设置权限
    void requestPermissionsSuccess();   ////// 请求权限成功
    void requestPermissionsFail();  ////// 请求权限失败
}
