/*
 * The launcher: asks for consent on the first start, then for the storage permission that the
 * update download needs, then checks the update server.
 */
package com.welrovel.gogbuy.activity;

import android.Manifest;
import android.support.annotation.NonNull;

import com.google.gson.Gson;
import com.welrovel.gogbuy.R;
import com.welrovel.gogbuy.base.ApkCallBack;
import com.welrovel.gogbuy.base.BaseActivity;
import com.welrovel.gogbuy.base.MyCallBack;
import com.welrovel.gogbuy.bean.ApkBean;
import com.welrovel.gogbuy.bean.ResponseBean;
import com.welrovel.gogbuy.bizs.MainBiz;
import com.welrovel.gogbuy.utils.PermissionHelper;
import com.welrovel.gogbuy.utils.PermissionInterface;
import com.welrovel.gogbuy.utils.UploadApkUtil;
import com.welrovel.gogbuy.widget.ClauseDialog;

/**
 * Drives the first start in order: consent dialog, storage permission through PermissionHelper,
 * then the update request, each step started from the callback of the step before.
 */
public class MainActivity extends BaseActivity implements ClauseDialog.OnClickBottomListener, PermissionInterface, ApkCallBack {
    /**
     * Built in initData and used from goNextPage, so it has to exist before initUi can reach that
     * call.
     */
    private PermissionHelper permissionHelper;

    @Override
    public int initContentView() {
        return R.layout.activity_main;
    }

    @Override
    public void initData() {
        permissionHelper = new PermissionHelper(this, this);
    }

    @Override
    public void initUi() {
        // The flag is missing on a fresh install and then reads as false, so the consent dialog
        // shows.
        if (getSharedPreferences("agree_msg", MODE_PRIVATE).getBoolean("agree_msg_value", false)) {
            goNextPage();
        } else {
            ClauseDialog clauseDialog = new ClauseDialog(this);
            clauseDialog.setOnClickBottomListener(this);
            clauseDialog.show();
        }
    }

    @Override
    public void goNextPage() {
        // When the permission is already granted, the helper calls requestPermissionsSuccess at
        // once without a system dialog; otherwise it asks only for the permissions still denied,
        // as PermissionHelperTest shows.
        permissionHelper.requestPermissions();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Without this forwarding the helper never sees the answer, and neither
        // requestPermissionsSuccess nor requestPermissionsFail runs.
        permissionHelper.requestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public int getPermissionsRequestCode() {
        return 1000;
    }

    @Override
    public String[] getPermissions() {
        return new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
    }

    @Override
    public void requestPermissionsSuccess() {
        new MainBiz().getApk(new MyCallBack() {
            @Override
            public void onSuccess(ResponseBean response) {
                // Fields missing from data keep their default of null or zero, so an answer
                // without forceUpdate is taken as an optional update.
                ApkBean bean = new Gson().fromJson(response.data, ApkBean.class);
                new UploadApkUtil(MainActivity.this).update(bean, MainActivity.this, false);
            }

            @Override
            public void onFailure(String message) {
                // The message comes from BaseBiz, for example its empty answer text or an
                // exception's message.
                toast("检查更新失败：" + message);
            }
        });
    }

    @Override
    public void requestPermissionsFail() {
        // In this case no request reaches the server, as aRefusedPermissionChecksNothing checks.
        toast("未获得存储权限，无法检查更新");
    }

    @Override
    public void OnClickCancel() {
        // the update is left for the next start
    }
}
