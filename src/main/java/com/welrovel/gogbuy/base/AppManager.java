/*
 * The stack of open screens: BaseActivity adds each screen in onCreate and hands it back in
 * onDestroy.
 */
package com.welrovel.gogbuy.base;

import android.app.Activity;

import java.util.Stack;

public class AppManager {
    private static final AppManager instance = new AppManager();

    static final Stack<Activity> activityStack = new Stack<>();

    private AppManager() {
    }

    public static AppManager getAppManager() {
        return instance;
    }

    public void addActivity(Activity activity) {
        activityStack.add(activity);
    }

    /**
     * Takes the screen off the stack and finishes it, if it is not finishing already.
     */
    public void finishActivity(Activity activity) {
        if (activity != null) {
            activityStack.remove(activity);
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
