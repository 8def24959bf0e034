/*
 * Static runtime-permission checks and requests that treat every permission as granted below
 * Android M (API 23), where permissions are granted at install time.
 */
package com.welrovel.gogbuy.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.ArrayList;
import java.util.List;

public class PermissionUtil {

    public static boolean hasPermission(Context context, String permission) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        return context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Does nothing below API 23, so no onRequestPermissionsResult call follows there;
     * PermissionHelper avoids reaching this by filtering with getDeniedPermissions first.
     */
    public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            activity.requestPermissions(permissions, requestCode);
        }
    }

    /**
     * Returns the missing permissions in input order, or null when none are missing or below API
     * 23, never an empty array; {CAMERA, STORAGE} with only CAMERA granted yields {STORAGE}.
     */
    public static String[] getDeniedPermissions(Context context, String[] permissions) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            List<String> deniedPermissionList = new ArrayList<>();
            for (String permission : permissions) {
                // context.checkSelfPermission(permission) : 是否拥有这个权限
                if (context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                    deniedPermissionList.add(permission);
                }
            }
            //转换String[]
            if (deniedPermissionList.size() > 0) {
                return deniedPermissionList.toArray(new String[deniedPermissionList.size()]);
            }
        }
        return null;
    }
}
