/*
 * Checks a server-described version against the installed versionName, offers an update dialog,
 * downloads the APK with PRDownloader into external storage, and opens the system installer.
 * update is the entry point and stores the ApkCallBack. The confirm button starts downApk, whose
 * completion listener calls getInstallIntent, which first requires hasSameSignature. User cancel,
 * a rejected path, a signature mismatch and a failed install launch all report through
 * OnClickCancel.
 */
package com.welrovel.gogbuy.utils;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.downloader.OnCancelListener;
import com.downloader.OnDownloadListener;
import com.downloader.OnPauseListener;
import com.downloader.OnProgressListener;
import com.downloader.OnStartOrResumeListener;
import com.downloader.PRDownloader;
import com.downloader.Progress;
import com.welrovel.gogbuy.base.ApkCallBack;
import com.welrovel.gogbuy.bean.ApkBean;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.HashSet;

/**
 * 在线更新的管理类
 */
public class UploadApkUtil
{

    private Context context;
    /**
     * Null until update runs; downApk and getInstallIntent are reached only through update's
     * dialog, so it is always set when they call it.
     */
    private ApkCallBack callback;

    /**
     * Hidden so every instance receives a Context through the public constructor.
     */
    private UploadApkUtil()
    {
    }

    public UploadApkUtil(Context context)
    {
        this.context = context;
    }

    public void update(final ApkBean info, ApkCallBack callback, boolean isShow)
    {
        this.callback = callback;
        String oldVersion = getVersionName();
        //判断是否有新版本
        if(compareVersions(info.getVersion(), oldVersion)){
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle("本次更新");
            builder.setCancelable(false);
            builder.setMessage("版本:" + info.getVersion() + "\n" + info.getDescription());
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener()
            {
                @Override
                public void onClick(DialogInterface dialog, int which)
                {
                    downApk(info.getVersion(), info.getDownloadUrl());
                }
            });
            //如果为强制升级则不显示取消按钮
            if(info.getForceUpdate()==0){
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.OnClickCancel();
                    }
                });
            }
            AlertDialog dialog = builder.create();
            dialog.show();
        }else{
            // isShow controls only this toast; when no update is needed the callback is never
            // called.
            if(isShow){
                Toast.makeText(context, "已经是最新版本了", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * 比较版本号的大小
     *
     * @param version  新版本
     * @param version1 老版本
     * @return true则需要升级,否则不需要升级
     */
    public boolean compareVersions(String version, String version1)
    {
        //传入的值为空时候
        if(TextUtils.equals(version, "") || TextUtils.equals(version1, "")){
            // Either version being empty means no update.
            return false;
        }
        // Parts are split on literal dots and each one goes through Integer.parseInt, so a part
        // such as "1-beta" throws NumberFormatException out of update.
        String[] versionArry = version.split("\\.");
        String[] versionArry1 = version1.split("\\.");
        // The first differing part from the left decides; 2.7.1 vs 2.6.9 returns true at index 1,
        // and all parts equal reaches the final false.
        if(versionArry.length == versionArry1.length){//位数相同的版本号大小比较
            for(int i = 0; i < versionArry.length; i++){
                if(Integer.parseInt(versionArry[i]) > Integer.parseInt(versionArry1[i])){
                    return true;
                }else if(Integer.parseInt(versionArry[i]) < Integer.parseInt(versionArry1[i])){
                    return false;
                }else{
                    if(Integer.parseInt(versionArry[i]) - Integer.parseInt(versionArry1[i]) == 0){

                    }
                }
            }
        }else{
            //注意:只针对位数递增1的情况,最大的值判掉不计
            if(versionArry.length > versionArry1.length){//位数多一位,如2.7.1与2.7
                for(int i = 0; i < versionArry1.length; i++){
                    //不同则直接进行赋值大小比较
                    if(Integer.parseInt(versionArry[i]) > Integer.parseInt(versionArry1[i])){
                        return true;
                    }else if(Integer.parseInt(versionArry[i]) < Integer.parseInt(versionArry1[i])){
                        return false;
                    }else if(Integer.parseInt(versionArry[i]) == Integer.parseInt(versionArry1[i])){
                        //相同时的处理,检查多出的位是否不为0
                        if(i == (versionArry1.length - 1)){
                            for(int j = i + 1; j < versionArry.length; j++){
                                if(Integer.parseInt(versionArry[j]) == 0){
                                    if(j == (versionArry.length - 1)){
                                        return false;
                                    }
                                }else{
                                    return true;
                                }
                            }
                        }
                    }
                }
            }else{//位数 versions < versions1
                // The shared prefix decides, and an equal prefix gives false: 2.7 vs 2.7.1 returns
                // false at index 1, and 3 vs 3.1 ends the loop and hits the final false.
                for(int i = 0; i < versionArry.length; i++){
                    //不同则直接进行赋值大小比较
                    if(Integer.parseInt(versionArry[i]) > Integer.parseInt(versionArry1[i])){
                        return true;
                    }else if(Integer.parseInt(versionArry[i]) < Integer.parseInt(versionArry1[i])){
                        return false;
                    }else if(Integer.parseInt(versionArry[i]) == Integer.parseInt(versionArry1[i])){
                        //相同时的处理
                        if(versionArry.length != 1 && i == (versionArry.length - 1)){
                            return false;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * 获取版本名称
     * <p> 对应build.gradle中的versionName </p>
     */
    public String getVersionName()
    {
        // Fallback returned when the package lookup throws.
        String versionName = "1.0.0.0";
        try{
            PackageManager packageManager = context.getPackageManager();
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            versionName = packageInfo.versionName;
        }catch(Exception e){
            e.printStackTrace();
        }
        return versionName;
    }

    /**
     * Any exception from building or starting the intent is reported as OnClickCancel instead of
     * propagating.
     */
    private void getInstallIntent(String filePath)
    {
        if(!hasSameSignature(filePath)){
            callback.OnClickCancel();
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        try{
            Uri apkUri = null;
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){//如果是7.0以上
                apkUri = FileProvider.getUriForFile(context, "com.welrovel.gogbuy.provider", new File(filePath));
                intent.setAction(Intent.ACTION_INSTALL_PACKAGE);
                //添加这一句表示对目标应用临时授权该Uri所代表的文件
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            }else{
                apkUri = Uri.fromFile(new File(filePath));
                intent.setAction(Intent.ACTION_VIEW);

                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
            context.startActivity(intent);
        }catch(Exception e){
            callback.OnClickCancel();
            e.printStackTrace();
        }
    }

    /**
     * Accepts the archive only when it parses, both sides report at least one signature, its
     * package name equals this app's, and the two signature sets are equal regardless of order;
     * any exception counts as a mismatch.
     */
    private boolean hasSameSignature(String filePath)
    {
        try{
            PackageManager packageManager = context.getPackageManager();
            PackageInfo archiveInfo = packageManager.getPackageArchiveInfo(filePath, PackageManager.GET_SIGNATURES);
            PackageInfo installedInfo = packageManager.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            if(archiveInfo == null || archiveInfo.signatures == null || archiveInfo.signatures.length == 0
                    || installedInfo.signatures == null || installedInfo.signatures.length == 0){
                return false;
            }
            if(!context.getPackageName().equals(archiveInfo.packageName)){
                return false;
            }
            return new HashSet<>(Arrays.asList(archiveInfo.signatures))
                    .equals(new HashSet<>(Arrays.asList(installedInfo.signatures)));
        }catch(Exception e){
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Canonical paths resolve ".." segments and symlinks, so a name such as "../x" or "a/b" fails
     * because its parent is not the directory itself; an IOException also counts as outside.
     */
    private boolean isInsideDir(String dirPath, String fileName)
    {
        try{
            File dir = new File(dirPath).getCanonicalFile();
            File file = new File(dir, fileName).getCanonicalFile();
            return dir.equals(file.getParentFile());
        }catch(IOException e){
            return false;
        }
    }

    private void downApk(final String version, final String downloadUrl)
    {
        // The version string becomes the file name with no extension, so version 2.7.1 is written
        // as 2.7.1 in the storage root.
        final String downApkName = version;
        final String dirPath = Environment.getExternalStorageDirectory().getPath();
        // A null version or a name that resolves outside the storage root is rejected before any
        // dialog or download starts.
        if(downApkName == null || !isInsideDir(dirPath, downApkName)){
            callback.OnClickCancel();
            return;
        }
        //进度条出现
        final ProgressDialog pd = new ProgressDialog(context, 0);
        pd.setCancelable(false);//设置是否可以通过点击Back键取消
        pd.setProgress(0);
        pd.setMax(100);
        pd.setProgressNumberFormat(" ");    //设置ProgressDialog 提示信息格式
        pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        pd.show();
        PRDownloader.download(downloadUrl, dirPath, downApkName)
                .build()
                .setOnStartOrResumeListener(new OnStartOrResumeListener()
                {
                    @Override
                    public void onStartOrResume()
                    {
                        Log.e("PRDownloader", "onStartOrResume");
                    }
                })
                .setOnPauseListener(new OnPauseListener()
                {
                    @Override
                    public void onPause()
                    {
                        Log.e("PRDownloader", "onPause");
                    }
                })
                .setOnCancelListener(new OnCancelListener()
                {
                    @Override
                    public void onCancel()
                    {
                        Log.e("PRDownloader", "取消了");
                    }
                })
                .setOnProgressListener(new OnProgressListener()
                {
                    @Override
                    public void onProgress(Progress progress)
                    {
                        Log.e("PRDownloader", progress.toString());
                        // The bar moves only in whole-percent steps: the truncated gap between the
                        // computed percentage and the bar is added, so a bar at 40 with 45.7% done
                        // adds 5.
                        int now = pd.getProgress();
                        Double d = Double.valueOf(progress.currentBytes) / Double.valueOf(progress.totalBytes) * 100;
                        int ok = (int)(d - now);
                        //每变化1%更新1次
                        if(ok > 0){
                            pd.incrementProgressBy(ok);
                        }
                    }
                })
                .start(new OnDownloadListener()
                {
                    @Override
                    public void onDownloadComplete()
                    {
                        Log.e("PRDownloader", "onDownloadComplete完成");
                        pd.dismiss();
                        // The same path that isInsideDir checked, so the installer receives the
                        // file just written.
                        getInstallIntent(dirPath+"/"+downApkName);
                    }

                    @Override
                    public void onError(com.downloader.Error error)
                    {
                        // On error only the dialog closes; the callback is not called.
                        Log.e("PRDownloader", "error"+error);
                        pd.dismiss();
                    }
                });
    }

}
