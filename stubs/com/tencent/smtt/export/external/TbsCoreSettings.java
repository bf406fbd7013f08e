/* Stand-in for Tencent X5 (TBS), a browser engine that no registry serves: it acts as X5 does on a phone
   without the X5 core, handing everything on to the system android.webkit.WebView. */
package com.tencent.smtt.export.external;

public class TbsCoreSettings {
    public static final String TBS_SETTINGS_USE_SPEEDY_CLASSLOADER = "use_speedy_classloader";
    public static final String TBS_SETTINGS_USE_DEXLOADER_SERVICE = "use_dexloader_service";
}
