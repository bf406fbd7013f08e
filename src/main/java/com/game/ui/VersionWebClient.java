/*
 * Answers the game's resource requests from a version table. Requests outside Global.resUrl,
 * requests made while interception is off, and keys that VersionCompare marks "pass" all get the
 * default handling. A key whose version is empty is read through ResManager from the local cache
 * or the bundled assets. Any other version is downloaded, written under ResManager.resPath and
 * recorded with updateVersion. If either route yields no data, the request falls back to the
 * network, so a failed download leaves the cache and the table unchanged.
 */
package com.game.ui;

import android.util.Log;

import com.game.version.FileUtils;
import com.game.version.Global;
import com.game.version.ResManager;
import com.game.version.VersionCompare;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

/**
 * 整包游戏的资源拦截：按版本表决定走网络、读本地缓存，或下载新版本后缓存并记录。
 */
public class VersionWebClient extends WebViewClient {
    private static final String TAG = "VersionWebClient";

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        String resUrl = Global.resUrl;
        if (!Global.main.isIntercept || resUrl == null || !url.startsWith(resUrl)) {
            return super.shouldInterceptRequest(view, url);
        }
        // The key is the URL with the resource root and any query string removed; for example,
        // root + "a/b.png?v=3" gives "a/b.png".
        String key = url.substring(resUrl.length()).split("\\?")[0];
        String version = VersionCompare.getVersion(key);
        if (version.equals("pass")) {// 不在版本表中，走网络
            return super.shouldInterceptRequest(view, url);
        }
        byte[] data;
        if (version.equals("")) {// 与本地版本相同，使用本地
            data = ResManager.getRes("/" + key);
        } else {// 新版本，下载后缓存
            data = download(resUrl + key);
            if (data.length > 0) {
                FileUtils.writeFile(new File(ResManager.resPath + "/" + key), data);
                VersionCompare.updateVersion(key, version);
            }
        }
        if (data.length == 0) {
            return super.shouldInterceptRequest(view, url);
        }
        String mime = URLConnection.guessContentTypeFromName(key);
        return new WebResourceResponse(mime == null ? "application/octet-stream" : mime, "UTF-8", new ByteArrayInputStream(data));
    }

    private byte[] download(String url) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setRequestProperty("Cache-control", "no-cache");
            return ResManager.readAll(conn.getInputStream());
        } catch (Exception e) {
            Log.e(TAG, "download failed: " + url, e);
            return new byte[0];
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
