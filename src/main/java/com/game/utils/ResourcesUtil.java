/*
 * Each public method passes one resource type (layout, id, string or style) to getId. getId
 * resolves the name with Resources.getIdentifier against the context's own package and returns 0
 * when nothing matches.
 */
package com.game.utils;

import android.content.Context;

/**
 * Looks resources up by name in the app's own package; 0 when there is none.
 */
public class ResourcesUtil {

    public static int getLayoutId(Context context, String name) {
        return getId(context, name, "layout");
    }

    public static int getViewId(Context context, String name) {
        return getId(context, name, "id");
    }

    public static int getStringId(Context context, String name) {
        return getId(context, name, "string");
    }

    public static int getStyleId(Context context, String name) {
        return getId(context, name, "style");
    }

    private static int getId(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
