/*
 * Reads a string resource by name from the app's package, or returns an empty string when none
 * exists.
 */
package com.game.quick;

import android.app.Activity;

import com.game.utils.ResourcesUtil;

public class PlatformInfo {

    /**
     * strings.xml 中该名称的值，没有时返回 ""
     */
    public static String getInfoWithKey(Activity activity, String key) {
        int id = ResourcesUtil.getStringId(activity, key);
        return id == 0 ? "" : activity.getString(id);
    }
}
