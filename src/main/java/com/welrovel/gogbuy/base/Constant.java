/*
 * Server address strings; SERVER is static, while GET_APK needs an instance or a subclass.
 */
package com.welrovel.gogbuy.base;

public class Constant {

    public static final String SERVER = "http://api.station.example";

    // -Dgogbuy.GET_APK=... points the update check at another server
    public String GET_APK = System.getProperty("gogbuy.GET_APK", "http://203.0.113.10:8084/v/200513-1-official-android");
}
