/*
 * Reads the installed package's version name and compares dotted version strings part by part as
 * integers. getVersionName falls back to a fixed string when the package lookup fails.
 * compareVersions answers whether the first version is newer than the second and treats equal
 * versions as not newer.
 */
package com.welrovel.gogbuy.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

/**
 * 获取有关于 app 的信息
 */

public class DeviceUtil {

    /**
     * 获取versionName(对应build.gradle中的 versionName)
     * @param context
     * @return
     */
    public static String getVersionName(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0);
            return packageInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "1.0.0.0";
    }

    /** 版本号比较，逐级比较，Update 高于 Old 时返回 true
     * 如果版本号 Update 长，而 Old 版本号短，前面各级相等时看 Update 多出的部分是否全为0
     * 如果版本号 Update 短，而 Old 版本号长，前面各级相等时返回 false
     * @param Update
     * @param Old
     * @return
     *
     */
    public static boolean compareVersions(String Update,String Old){
        // An empty string on either side means not newer.
        if (TextUtils.equals(Update,"") || TextUtils.equals(Old,"")){
            return false;
        }


        // Parts are compared with Integer.parseInt, so 1.10 ranks above 1.9, and a non-numeric
        // part, as in 1.0-beta, throws NumberFormatException out of the method.
        String[] updateSplit = Update.split("\\.");
        String[] oldSplit = Old.split("\\.");

        // With equal part counts, the first differing part decides, so 1.2.3 against 1.2.10 is
        // false at the third part; when all parts match, the loop ends and the final return gives
        // false.
        if (updateSplit.length == oldSplit.length ){
            for (int i=0;i<updateSplit.length;i++){
                if (Integer.parseInt(updateSplit[i])>Integer.parseInt(oldSplit[i])){//这一级 Update 大于 Old
                    return true;
                }else if (Integer.parseInt(updateSplit[i])<Integer.parseInt(oldSplit[i])){
                    return false;
                }else if (Integer.parseInt(updateSplit[i])==Integer.parseInt(oldSplit[i])){
                    //向下一级比较
                }
            }
        }else{  //当版本号的位数，长度不对等时
            // When Update has more parts, the shared prefix is compared first and any difference
            // there decides, as with 1.3.0 against 1.2, which is true at the second part.
            if (updateSplit.length > oldSplit.length){
                //版本号 Update 长，而 Old 版本号短

                for(int i=0;i<oldSplit.length;i++){
                    if (Integer.parseInt(updateSplit[i])>Integer.parseInt(oldSplit[i])){//这一级 Update 大于 Old
                        return true;
                    }else if (Integer.parseInt(updateSplit[i])<Integer.parseInt(oldSplit[i])){
                        return false;
                    }else if (Integer.parseInt(updateSplit[i])==Integer.parseInt(oldSplit[i])){
                        //向下一级比较

                        //当 i 到了顶级的时候，检查 Update 剩余部分是否全为0
                        if (i == oldSplit.length - 1){  //证明到了版本号顶级
                            i++; // 从 Update 多出的第一位开始检查
                            while (i<updateSplit.length){//长度仍未耗尽
                                if (Integer.parseInt(updateSplit[i])!=0){
                                    return true;
                                }

                                if (i == updateSplit.length-1){ // updateSplit 也到了顶级，都为零，证明相等，并非大一些
                                    return false;
                                }
                                i++;
                            }
                            return true;
                        }
                    }
                }
            }else{
                //版本号 Update 短，而 Old 版本号长

                for(int i=0;i<updateSplit.length;i++){
                    // When Update has fewer parts, a higher or lower shared part decides; if every
                    // shared part matches, the answer is false, so 1.2 against 1.2.5 is false
                    // while 1.3 against 1.2.5 is true.
                    if (Integer.parseInt(updateSplit[i])>Integer.parseInt(oldSplit[i])){//这一级 Update 大于 Old
                        return true;
                    }else if (Integer.parseInt(updateSplit[i])<Integer.parseInt(oldSplit[i])){
                        return false;
                    }else if (Integer.parseInt(updateSplit[i])==Integer.parseInt(oldSplit[i])){
                        //向下一级比较

                        //当版本长度为 1 时，返回 false
                        if (updateSplit.length == 1) return false;

                        //当 i 到了顶级的时候，但 Update 的 Old 的顶级仍相等
                        if (i == updateSplit.length - 1){  //证明到了版本号顶级
                            return false;
                        }
                    }
                }
            }
        }


        // Reached when no branch returned, which includes equal versions with the same number of
        // parts.
        return false;
    }
}
