/*
 * Abstract activity base that locks portrait orientation, draws content under a transparent status
 * bar, inflates the layout a subclass names, binds its views with ButterKnife and then runs the
 * subclass hooks initData and initUi in that order. Each instance registers itself with AppManager
 * in onCreate and is handed back to it in onDestroy, so those two calls stay paired. The IBaseView
 * navigation methods wrap Intent creation, and the skip variants also finish the calling activity.
 */
package com.welrovel.gogbuy.base;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.welrovel.gogbuy.widget.Loading;

/**
 * BaseActivity
 */

public abstract class BaseActivity extends AppCompatActivity implements IBaseView {
    /**
     * Fixed log tag shared by every subclass.
     */
    public final String TAG = "ramon";
    //  actionBar
    protected ActionBar bar;
    //  页面标题
    protected TextView title;
    //  上下文
    protected AppCompatActivity act;

    /**
     * Bound to the looper of the thread that constructs the activity, which is the main thread, so
     * runnables posted to it may touch views.
     */
    public Handler handler = new Handler();

    /**
     * Created in onCreate before any subclass hook runs, so initData and initUi can already use
     * it.
     */
    protected Loading mLoading;

    //  页面相关的固定变量
    protected boolean lastPage = true;
    /**
     * Paging defaults for subclasses: pages start at 1 with 20 items each, and lastPage starts as
     * true.
     */
    protected int pageNum = 1;
    protected int pageSize = 20;

    //  初始化视图
    public abstract int initContentView();

    //  初始化数据
    public abstract void initData();

    //  初始化界面
    public abstract void initUi();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //  竖屏
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        //  当前页面
        act = this;
        mLoading = new Loading(this);
        statebar();
        // setContentView must come before ButterKnife.bind, which looks up views in the inflated
        // layout; initContentView must therefore return a layout resource id.
        setContentView(initContentView());
        ButterKnife.bind(this);
        //  初始化数据
        initData();
        // initUi runs after initData, so UI setup can use whatever data initData prepared.
        initUi();

        //  页面加入堆栈，便于管控
        AppManager.getAppManager().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //  页面退出
        AppManager.getAppManager().finishActivity(this);
    }

    @TargetApi(Build.VERSION_CODES.M)
    protected void statebar(){
        // Below API 23 nothing changes, because the light status bar flag needs that level, so
        // older devices keep the default bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Content is laid out behind the status bar, which becomes transparent with dark
            // icons, so layouts must leave room at the top themselves.
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
    }

    @Override
    public void showActivity(Activity activity, Class<?> cls, Bundle bundle) {
        // The intent is built with activity as its Context but started from this activity, so
        // activity serves only to build it.
        Intent intent = new Intent(activity, cls);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void showActivity(Activity activity, Class<?> cls) {
        Intent intent = new Intent(activity, cls);
        startActivity(intent);
    }

    @Override
    public void showActivity(Activity activity, Intent intent) {
        // Unlike the other overloads, this one starts the intent from the passed activity rather
        // than from this.
        activity.startActivity(intent);
    }

    @Override
    public void skipActivity(Activity activity, Class<?> cls, Bundle bundle) {
        showActivity(activity, cls, bundle);
        // finish follows the start request at once, so the caller leaves the back stack and
        // pressing back does not return to it.
        activity.finish();
    }

    @Override
    public void skipActivity(Activity activity, Class<?> cls) {
        showActivity(activity, cls);
        activity.finish();
    }

    @Override
    public void skipActivity(Activity activity, Intent intent) {
        showActivity(activity, intent);
        activity.finish();
    }

    @Override
    public void toast(String string) {
        // Always uses the application context and the long duration.
        Toast.makeText(getApplicationContext(), string, Toast.LENGTH_LONG).show();
    }

    @Override
    public Context getContext() {
        return this;
    }
}
