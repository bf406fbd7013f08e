/* Stand-in for Tencent X5 (TBS), a browser engine that no registry serves: it acts as X5 does on a phone
   without the X5 core, handing everything on to the system android.webkit.WebView. */
package com.tencent.smtt.sdk;

public interface TbsListener {
    void onDownloadFinish(int code);

    void onInstallFinish(int code);

    void onDownloadProgress(int progress);
}
