/*
 * Single-method callback that implementers supply to react to a cancel click.
 */
package com.welrovel.gogbuy.base;

/**
 *  更新App的回调
 */
public interface ApkCallBack {
    void OnClickCancel();
}
