/* Stand-in for QuickSDK, the sign-in and billing service, which no registry serves: not the real SDK. */
package com.quicksdk;

import android.app.Activity;
import android.content.Intent;

/** Starts at once; the lifecycle calls have nothing to do here. */
public class Sdk {
    private static final Sdk INSTANCE = new Sdk();
    /** What the last init was given, for a test to read. */
    public String productCode, productKey;

    public static Sdk getInstance() {
        return INSTANCE;
    }

    public void init(Activity activity, String productCode, String productKey) {
        this.productCode = productCode;
        this.productKey = productKey;
        QuickSDK.getInstance().getInitNotifier().onSuccess();
    }

    public void exit(Activity activity) {
        QuickSDK.getInstance().getExitNotifier().onSuccess();
    }

    public void onCreate(Activity activity) {
    }

    public void onStart(Activity activity) {
    }

    public void onRestart(Activity activity) {
    }

    public void onResume(Activity activity) {
    }

    public void onPause(Activity activity) {
    }

    public void onStop(Activity activity) {
    }

    public void onDestroy(Activity activity) {
    }

    public void onNewIntent(Intent intent) {
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }
}
