/*
 * Navigation and feedback contract for screens: start a target by class, by class with extras, or
 * by a ready Intent, optionally finishing the caller; toast and getContext round it out.
 */
package com.welrovel.gogbuy.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * 系统内部Activity闭环跳转接口
 */

public interface IBaseView {
    void showActivity(Activity act, Class<?> cls, Bundle bundle);

    void showActivity(Activity act, Class<?> cls);

    void showActivity(Activity act, Intent intent);

    void skipActivity(Activity act, Class<?> cls, Bundle bundle);

    void skipActivity(Activity act, Class<?> cls);

    void skipActivity(Activity act, Intent intent);

    void toast(String string);

    Context getContext();
}
