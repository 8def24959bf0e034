/*
 * Response envelope for Gson, with a numeric code, raw JSON data and a message.
 */
package com.welrovel.gogbuy.bean;

import com.google.gson.JsonElement;

/**
 * 响应数据实体类
 */

public class ResponseBean {

    public int code;
    public JsonElement data;
    public String message;
}
