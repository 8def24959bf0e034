/*
 * The answer of a BaseBiz request, handed over on the main thread.
 */
package com.welrovel.gogbuy.base;

import com.welrovel.gogbuy.bean.ResponseBean;

public interface MyCallBack {
    void onSuccess(ResponseBean response);

    void onFailure(String message);
}
