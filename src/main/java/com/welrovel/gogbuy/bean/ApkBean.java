/*
 * The update server's answer data, read by Gson from ResponseBean.data.
 */
package com.welrovel.gogbuy.bean;

public class ApkBean {
    private String version;
    private String description;
    private String downloadUrl;
    // 0: optional update, anything else: forced
    private int forceUpdate;

    public String getVersion() {
        return version;
    }

    public String getDescription() {
        return description;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public int getForceUpdate() {
        return forceUpdate;
    }
}
