/*
 * Tells an emulator from a real device by checking the Build fields against known emulator
 * markers.
 */
package com.game.utils;

import android.os.Build;

public class Utils {

    /**
     * 根据 Build 信息判断是否真机；模拟器返回 false
     */
    public static boolean isTrulyDevice() {
        String fingerprint = Build.FINGERPRINT.toLowerCase();
        String model = Build.MODEL.toLowerCase();
        String hardware = Build.HARDWARE.toLowerCase();
        String product = Build.PRODUCT.toLowerCase();
        // A single match is enough to mark an emulator. The checks cover fingerprint prefixes and
        // substrings, substrings in model, manufacturer, hardware and product, and brand and
        // device both starting with generic.
        boolean emulator = fingerprint.startsWith("generic") || fingerprint.startsWith("unknown")
                || fingerprint.contains("vbox") || fingerprint.contains("test-keys")
                || model.contains("google_sdk") || model.contains("emulator") || model.contains("android sdk built for")
                || Build.MANUFACTURER.toLowerCase().contains("genymotion")
                || (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"))
                || hardware.contains("goldfish") || hardware.contains("ranchu") || hardware.contains("vbox86")
                || product.contains("sdk") || product.contains("emulator") || product.contains("simulator");
        return !emulator;
    }
}
