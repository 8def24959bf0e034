/*
 * Shows the privacy policy, or the user agreement where the extra isAgreement is true, in an X5
 * WebView, with the loading dialog up until the page has loaded.
 */
package com.welrovel.gogbuy.activity;

import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.welrovel.gogbuy.R;
import com.welrovel.gogbuy.base.BaseActivity;

import butterknife.Bind;

public class ClauseWebActivity extends BaseActivity {
    @Bind(R.id.web_view)
    WebView webView;

    private String url;

    @Override
    public int initContentView() {
        return R.layout.activity_clause_web;
    }

    @Override
    public void initData() {
        boolean isAgreement = getIntent().getBooleanExtra("isAgreement", false);
        url = isAgreement ? "file:///android_asset/agreement.html" : "file:///android_asset/privacy.html";
    }

    @Override
    public void initUi() {
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                mLoading.dismiss();
            }
        });
        mLoading.show();
        webView.loadUrl(url);
    }

    @Override
    protected void onDestroy() {
        mLoading.dismiss();
        super.onDestroy();
    }
}
