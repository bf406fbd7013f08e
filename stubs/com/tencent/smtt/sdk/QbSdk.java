/* Stand-in for Tencent X5 (TBS), a browser engine that no registry serves: it acts as X5 does on a phone
   without the X5 core, handing everything on to the system android.webkit.WebView. */
package com.tencent.smtt.sdk;

import android.content.Context;

import java.util.Map;

/** There is no X5 core to download, install or set up: the system web view is used, as X5 falls back to it. */
public class QbSdk {

    public interface PreInitCallback {
        void onCoreInitFinished();

        void onViewInitFinished(boolean isX5Core);
    }

    public static void setDownloadWithoutWifi(boolean enabled) {
    }

    public static void setCoreMinVersion(int version) {
    }

    public static void initTbsSettings(Map<String, Object> map) {
    }

    public static void setTbsListener(TbsListener tbsListener) {
    }

    public static void initX5Environment(Context context, PreInitCallback callback) {
        callback.onCoreInitFinished();
        callback.onViewInitFinished(false);
    }

    /** 0: no X5 core installed. */
    public static int getTbsVersion(Context context) {
        return 0;
    }
}
