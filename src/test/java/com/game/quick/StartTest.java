/*
 * Boots the app through Robolectric and checks the first screen. Robolectric builds the
 * application class before setupActivity takes MainActivity through create, start and resume. The
 * test then checks which game views are visible, and that the newest dialog is showing a privacy
 * page.
 */
package com.game.quick;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.webkit.WebView;

import com.game.utils.ResourcesUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Starts the app as Android would: GameApplication, then MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void firstLaunchShowsTheGameLayoutAndThePrivacyDialog() {
        // Robolectric creates the manifest's application class before any activity, so this fails
        // if the manifest names another class.
        assertTrue(RuntimeEnvironment.getApplication() instanceof GameApplication);
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);

        View loginButton = activity.findViewById(ResourcesUtil.getViewId(activity, "gameLoginBtn"));
        View background = activity.findViewById(ResourcesUtil.getViewId(activity, "gameBg"));
        assertEquals(View.GONE, loginButton.getVisibility());
        assertEquals(View.VISIBLE, background.getVisibility());
        assertTrue(activity.findViewById(ResourcesUtil.getViewId(activity, "root_web_view")) instanceof com.tencent.smtt.sdk.WebView);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog holds a system web view, so its shadow records the URL handed to loadUrl
        // without fetching it.
        WebView privacy = dialog.findViewById(ResourcesUtil.getViewId(activity, "yinsi_Webview"));
        assertEquals("http://127.0.0.1:8080/privacy.html", shadowOf(privacy).getLastLoadedUrl());
    }
}
