/*
 * Application subclass that keeps its application context in a static field at startup and starts
 * the X5 web environment, logging whether view initialisation finished. context() returns that
 * stored object cast back to this class, and it is null until onCreate has run.
 */
package com.welrovel.gogbuy.base;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.tencent.smtt.sdk.QbSdk;

public class MyApplication extends Application {
    private static Context mContext;

    public static String accessToken=""; // 登录 token


    public static MyApplication context() {
        return (MyApplication) mContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mContext = getApplicationContext();

        QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {
            @Override
            public void onViewInitFinished(boolean b) {
                Log.d("app", " onViewInitFinished is " + b);
            }

            @Override
            public void onCoreInitFinished() {

            }
        };

        QbSdk.initX5Environment(getApplicationContext(), cb);
    }

}
