/* Stand-in for QuickSDK, the sign-in and billing service, which no registry serves: not the real SDK. */
package com.quicksdk;

import android.app.Application;

public class QuickSdkApplication extends Application {
}
