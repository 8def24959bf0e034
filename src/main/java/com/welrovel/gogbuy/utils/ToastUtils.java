/*
 * Shows toasts through one shared Toast made from the application context, reusing it so each call
 * replaces the current text and shows it again.
 */
package com.welrovel.gogbuy.utils;

import android.content.Context;
import android.widget.Toast;

import com.welrovel.gogbuy.base.MyApplication;

/**
 * Toast统一管理类
 */

public class ToastUtils
{
    public static final int TIME_SHORT = Toast.LENGTH_SHORT;

    public static final int TIME_LONG = Toast.LENGTH_LONG;

    /**
     * Read once when the class loads, so a later change to MyApplication's context is not seen
     * here.
     */
    private static Context sContext = MyApplication.context();

    private static Toast sToast;

    public static void showToast(int resId)
    {
        showToast(sContext.getResources().getString(resId));
    }

    public static void showToast(String text)
    {
        showToast(text, TIME_SHORT);
    }

    public static void showToast(int resId, int time)
    {
        showToast(sContext.getResources().getString(resId), time);
    }

    public static void showToast(String text, int time)
    {
        if(sToast == null) {
            sToast = Toast.makeText(sContext, text, time);
        }else{
            sToast.setText(text);
        }
        sToast.show();
    }
}
