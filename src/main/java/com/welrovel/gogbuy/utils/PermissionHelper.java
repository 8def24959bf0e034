/*
 * Runs one permission round for an Activity. requestPermissions asks only for the permissions not
 * yet granted, or reports success at once. requestPermissionsResult, fed from the Activity's
 * onRequestPermissionsResult, turns the system's answer into the success or fail callback of the
 * PermissionInterface.
 */
package com.welrovel.gogbuy.utils;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;

public class PermissionHelper {

    private Activity mActivity;
    private PermissionInterface mPermissionInterface;

    public PermissionHelper(@NonNull Activity activity, @NonNull PermissionInterface pi) {
        mActivity = activity;
        mPermissionInterface = pi;
    }

    /**
     * 请求权限
     */
    public void requestPermissions() {
        // getDeniedPermissions returns null both when everything is granted and below API 23, so
        // either case goes straight to success without a system dialog.
        String[] deniedPermissions = PermissionUtil.getDeniedPermissions(mActivity, mPermissionInterface.getPermissions());
        if (deniedPermissions != null && deniedPermissions.length > 0) {
            PermissionUtil.requestPermissions(mActivity, deniedPermissions, mPermissionInterface.getPermissionsRequestCode());  ////// 申请权限
        } else {
            mPermissionInterface.requestPermissionsSuccess();
        }
    }


    /**
     * 请求权限结果，对应Activity中onRequestPermissionsResult()方法。
     */
    public boolean requestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Matching on the interface's request code lets the Activity forward every result here;
        // the return value tells whether this helper consumed it.
        if (requestCode == mPermissionInterface.getPermissionsRequestCode()) {
            // One denied entry fails the whole round, and so does an empty grantResults array, as
            // after a cancelled dialog.
            boolean hasPermissionDenied = grantResults.length == 0;
            for (int result : grantResults) {
                if (result == PackageManager.PERMISSION_DENIED) {
                    hasPermissionDenied = true;
                    break;
                }
            }
            if (hasPermissionDenied) {
                mPermissionInterface.requestPermissionsFail();  ////// 回调请求失败
            } else {
                mPermissionInterface.requestPermissionsSuccess(); ////// 回调请求成功
            }
            return true;
        }
        return false;
    }
}
