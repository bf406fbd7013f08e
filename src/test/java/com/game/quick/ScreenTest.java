/*
 * Robolectric tests of MainActivity beyond the bridge. The back key opens the exit dialog, whose
 * cancel keeps the app running and whose confirm exits. An exit from the Sdk side also finishes
 * the app. The keyboard listener resizes the content to follow the display height. PrivacyActivity
 * shows its title and page and closes on its back arrow. The pay entry activity is exported and
 * finishes as soon as it starts.
 */
package com.game.quick;

import static com.game.quick.GameRunner.assertExits;
import static com.game.quick.GameRunner.click;
import static com.game.quick.GameRunner.id;
import static com.game.quick.GameRunner.signedIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.game.ui.ZYExitDialog;
import com.quicksdk.Sdk;
import com.vellador.xnafx.bilibili.wxapi.WXPayEntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDisplay;

/** The back key, the keyboard, and the screens that Android starts on their own. */
@RunWith(RobolectricTestRunner.class)
public class ScreenTest {

    @Test
    public void backKeyAsksBeforeTheAppExits() {
        MainActivity activity = signedIn();
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // The dialog just shown must be the exit dialog, and it must be visible.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ZYExitDialog);
        assertTrue(dialog.isShowing());
        // Cancel dismisses the dialog and leaves the activity running.
        click("zy_cancel");
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());

        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Confirming must reach System.exit, and the activity is finishing afterwards.
        assertExits(() -> click("zy_sure"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theChannelsOwnExitFinishesTheApp() {
        MainActivity activity = signedIn();
        // Sdk.exit is the channel's own exit route, and it must also finish the activity and reach
        // System.exit.
        assertExits(() -> Sdk.getInstance().exit(activity));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void contentFollowsTheVisibleFrameWhileTheKeyboardShows() {
        MainActivity activity = GameRunner.launch();
        View content = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        int full = content.getRootView().getHeight();
        ShadowDisplay display = shadowOf(ShadowDisplay.getDefaultDisplay());
        // Halving the display height lowers the visible frame's bottom to half the root height.
        // The difference then exceeds a quarter, so the listener treats the keyboard as open. For
        // example, with a root of 800 the bottom becomes 400, the difference of 400 exceeds 200,
        // and the height becomes 400.
        display.setHeight(full / 2);
        // Dispatching the global layout event directly runs the registered layout listener without
        // a real layout pass.
        content.getViewTreeObserver().dispatchOnGlobalLayout();
        assertEquals(full / 2, content.getLayoutParams().height);
        // Restoring the full height makes the difference zero, which is below a quarter, so the
        // content goes back to the root height.
        display.setHeight(full);
        content.getViewTreeObserver().dispatchOnGlobalLayout();
        assertEquals(full, content.getLayoutParams().height);
    }

    @Test
    public void privacyActivityShowsItsPageAndTheArrowClosesIt() {
        String url = "http://127.0.0.1:8080/privacy.html";
        // PrivacyActivity takes the page address from the url extra and its title from title_str.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PrivacyActivity.class)
                .putExtra("url", url).putExtra("title_str", "隐私政策");
        PrivacyActivity activity = Robolectric.buildActivity(PrivacyActivity.class, intent).setup().get();
        assertEquals("隐私政策", ((TextView) activity.findViewById(id("privacy_text"))).getText().toString());
        // As with the game page, the web view is the first child of its container, yinsi_content.
        WebView page = (WebView) ((ViewGroup) activity.findViewById(id("yinsi_content"))).getChildAt(0);
        assertEquals(url, shadowOf(page).getLastLoadedUrl());
        activity.findViewById(id("fanhui")).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void weChatPayEntryIsExportedAndFinishes() throws Exception {
        Intent intent = new Intent().setComponent(new ComponentName(RuntimeEnvironment.getApplication(), WXPayEntryActivity.class));
        // Resolving through the package manager checks the declared manifest entry, including its
        // exported flag and class name, not just the class.
        ActivityInfo entry = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0).activityInfo;
        assertNotNull(entry);
        assertTrue(entry.exported);
        Class<? extends Activity> type = Class.forName(entry.name).asSubclass(Activity.class);
        // The activity finishes itself during setup.
        assertTrue(Robolectric.buildActivity(type, intent).setup().get().isFinishing());
    }
}
