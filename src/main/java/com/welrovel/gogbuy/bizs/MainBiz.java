/*
 * Sends a get for GET_APK with an empty parameter map and leaves result handling to the supplied
 * callback.
 */
package com.welrovel.gogbuy.bizs;

import com.welrovel.gogbuy.base.BaseBiz;
import com.welrovel.gogbuy.base.MyCallBack;

import java.util.HashMap;

public class MainBiz extends BaseBiz {
    public void getApk(MyCallBack back) {
        HashMap<String, String> params = new HashMap<>();
        get(GET_APK, params, back);
    }
}
