/* Stand-in for Tencent X5 (TBS), a browser engine that no registry serves: it acts as X5 does on a phone
   without the X5 core, handing everything on to the system android.webkit.WebView. */
package com.tencent.smtt.export.external.interfaces;

import java.io.InputStream;

public class WebResourceResponse extends android.webkit.WebResourceResponse {

    public WebResourceResponse(String mimeType, String encoding, InputStream data) {
        super(mimeType, encoding, data);
    }
}
