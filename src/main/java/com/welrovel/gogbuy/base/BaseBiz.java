/*
 * Sends HTTP requests off the main thread and hands the JSON answer, read into a ResponseBean,
 * back to the callback on the main thread.
 */
package com.welrovel.gogbuy.base;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.welrovel.gogbuy.bean.ResponseBean;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Each get runs on its own new thread, and its MyCallBack gets exactly one call, onSuccess or
 * onFailure, on the main thread.
 */
public class BaseBiz extends Constant {
    /**
     * Bound to the main looper, so the posted callbacks can touch views; under Robolectric that
     * looper must be idled before they run.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * GET url with params as its query.
     */
    public void get(final String url, final Map<String, String> params, final MyCallBack back) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                ResponseBean response = null;
                String error = null;
                try {
                    Uri.Builder builder = Uri.parse(url).buildUpon();
                    // A null params map throws here, is caught below, and ends as onFailure with
                    // the text null.
                    for (Map.Entry<String, String> param : params.entrySet()) {
                        builder.appendQueryParameter(param.getKey(), param.getValue());
                    }
                    HttpURLConnection connection = (HttpURLConnection) new URL(builder.build().toString()).openConnection();
                    connection.setConnectTimeout(10000);
                    connection.setReadTimeout(10000);
                    // getInputStream throws for an error status such as 404 or 500, so those
                    // answers reach onFailure; a body that is not JSON makes Gson throw and fails
                    // the same way.
                    try (Reader reader = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
                        response = new Gson().fromJson(reader, ResponseBean.class);
                    } finally {
                        connection.disconnect();
                    }
                    // Gson returns null for an empty body, which would otherwise reach onSuccess
                    // as a null response.
                    if (response == null) {
                        error = "empty answer";
                    }
                } catch (Exception e) {
                    // String.valueOf turns a null exception message into the text null, which
                    // keeps error non-null so this case still takes the failure branch.
                    error = String.valueOf(e.getMessage());
                }
                final ResponseBean result = response;
                final String message = error;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (message == null) {
                            back.onSuccess(result);
                        } else {
                            back.onFailure(message);
                        }
                    }
                });
            }
        }).start();
    }
}
