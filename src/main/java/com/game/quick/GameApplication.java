/*
 * Application entry point that only forwards onCreate to the QuickSdkApplication parent.
 */
package com.game.quick;

import com.quicksdk.QuickSdkApplication;

 public class GameApplication extends QuickSdkApplication{

	 static String TAG = "GameApplication";

	 public void onCreate() {
		 super.onCreate();
	 }
}
