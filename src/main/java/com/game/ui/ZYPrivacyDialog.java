/*
 * Policy dialog built from the privacy_v layout. Its web view is configured with buildWebSetting
 * and loads the given url when the dialog is created. Both buttons dismiss the dialog before
 * calling the listener: agree calls clickAgreeBtn and exit calls clickDisAgreeBtn.
 */
package com.game.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

/**
 * 隐私协议弹窗：展示协议地址，同意或不同意后关闭并回调。
 */
public class ZYPrivacyDialog extends ZaBaseDialog {
    private final String url;
    private final ClickListen listener;

    public ZYPrivacyDialog(Context context, String url, ClickListen listener) {
        super(context);
        this.url = url;
        this.listener = listener;
    }

    @Override
    protected String getLayoutName() {
        return "privacy_v";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = findViewById("yinsi_Webview");
        // The settings are applied before loadUrl, so the page loads with them already in effect.
        buildWebSetting(webView.getSettings());
        webView.loadUrl(url);
        findViewById("agree").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                listener.clickAgreeBtn();
            }
        });
        findViewById("exit").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                listener.clickDisAgreeBtn();
            }
        });
    }
}
