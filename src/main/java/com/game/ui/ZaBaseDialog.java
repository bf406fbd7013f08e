/*
 * Base for dialogs built from resource names: a subclass names its layout, and onCreate inflates
 * it and makes the dialog non-cancelable. The one-argument constructor applies the "public_dialog"
 * style, findViewById(String) resolves view ids by name, and buildWebSetting prepares a platform
 * WebSettings for an embedded page.
 */
package com.game.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;

import com.game.utils.ResourcesUtil;

public abstract class ZaBaseDialog extends Dialog{

    public ZaBaseDialog(Context context) {
        this(context, ResourcesUtil.getStyleId(context,"public_dialog"));
    }

    public ZaBaseDialog(Context context, int theme) {
        super(context, theme);
    }

    protected abstract String getLayoutName();

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResourcesUtil.getLayoutId(getContext(), getLayoutName()));
        // With cancel turned off, the back key does not dismiss the dialog, so each subclass must
        // offer its own way to close it.
        setCancelable(false);
    }

    /**
     * This only finds views after onCreate has set the content view, so call it from onCreate or
     * later.
     */
    protected  <T extends View> T findViewById(String id){
        return findViewById(ResourcesUtil.getViewId(getContext(), id));
    }

    protected void buildWebSetting(WebSettings webSettings){
        webSettings.setSupportMultipleWindows(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setAllowFileAccess(true); // 允许访问文件
        webSettings.setAppCacheEnabled(true);
        // LOAD_CACHE_ELSE_NETWORK serves a cached copy even when it is stale and goes to the
        // network only on a cache miss.
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        webSettings.setTextZoom(80);

        // The API-level checks keep these setters from being called on releases older than the
        // ones the checks name.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            webSettings.setAllowContentAccess(true);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            webSettings.setAllowFileAccessFromFileURLs(true);
        }
        webSettings.setAppCacheEnabled(true);
        // 自动加载图片仅在 KITKAT 及以上开启
        webSettings.setLoadsImagesAutomatically(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT);
    }
}
