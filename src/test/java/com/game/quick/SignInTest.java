/*
 * Robolectric tests of MainActivity's start-up path. They cover the privacy dialog's disagree and
 * agree buttons, SDK start as seen in Sdk.productCode, the delayed game URL built from the
 * signed-in account, and the login button after a cancelled sign-in. They also cover logout and
 * account switching, the permission request and its two-day throttle, emulator detection in Utils,
 * and lifecycle forwarding to the SDK and the web view. Tests that launch start from
 * GameRunner.reset, so a null productCode means the SDK has not started in that test.
 */
package com.game.quick;

import static com.game.quick.GameRunner.account;
import static com.game.quick.GameRunner.click;
import static com.game.quick.GameRunner.id;
import static com.game.quick.GameRunner.idle;
import static com.game.quick.GameRunner.launch;
import static com.game.quick.GameRunner.loadedUrl;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.game.utils.Utils;
import com.quicksdk.QuickSDK;
import com.quicksdk.Sdk;
import com.quicksdk.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.Arrays;

/** Privacy consent, SDK start, sign-in, permissions and the lifecycle, through MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {
    /**
     * The game page the activity loads; each expected URL adds the user_id, cp_token and v query
     * parameters.
     */
    private static final String GAME = "http://127.0.0.1:8080/game/index.html";
    /**
     * The product code the activity is expected to hand to the SDK when it starts it.
     */
    private static final String PRODUCT_CODE = "00000000000000000000000000000000";

    @Test
    public void disagreeMovesTheTaskBackAndStartsNothing() {
        MainActivity activity = launch();
        // exit is the privacy dialog's disagree button: it dismisses the dialog and moves the task
        // back, and the SDK is never started.
        click("exit");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(shadowOf(activity).isTaskMovedToBack());
        assertNull(Sdk.getInstance().productCode);
    }

    @Test
    public void agreeIsRememberedStartsTheSdkAndLoadsTheGameForTheAccount() {
        MainActivity activity = launch();
        // The space and ampersand test URL encoding: "u 1" becomes u+1 and "t&k" becomes t%26k.
        User.getInstance().account = account("u 1", "t&k");
        click("agree");
        // Agreeing stores firstInit as true, which lets a later launch skip the dialog.
        assertTrue(activity.getSharedPreferences("firstInit", Context.MODE_PRIVATE).getBoolean("firstInit", false));
        assertEquals(PRODUCT_CODE, Sdk.getInstance().productCode);
        assertEquals("00000000", Sdk.getInstance().productKey);
        // Nothing is loaded at 1400 ms, and the URL appears 100 ms later at 1500, which places the
        // load delay between those two times.
        idle(1400);
        assertNull(loadedUrl(activity));
        idle(100);
        assertEquals(GAME + "?user_id=u+1&cp_token=t%26k&v=1.2", loadedUrl(activity));
        View background = activity.findViewById(id("gameBg"));
        // With an account, the login button stays hidden while the background shows, and the
        // background is gone 2000 ms later.
        assertEquals(View.GONE, activity.findViewById(id("gameLoginBtn")).getVisibility());
        assertEquals(View.VISIBLE, background.getVisibility());
        idle(2000);
        assertEquals(View.GONE, background.getVisibility());

        // Because firstInit is stored, a second launch must show no new dialog, yet it still
        // starts the SDK and loads the same account's game.
        int dialogs = ShadowDialog.getShownDialogs().size();
        Sdk.getInstance().productCode = null;
        MainActivity second = Robolectric.setupActivity(MainActivity.class);
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
        assertEquals(PRODUCT_CODE, Sdk.getInstance().productCode);
        idle(1500);
        assertEquals(GAME + "?user_id=u+1&cp_token=t%26k&v=1.2", loadedUrl(second));
    }

    @Test
    public void cancelledLoginShowsTheButtonWhoseTapStartsOver() {
        MainActivity activity = launch();
        // Agreeing with no account leaves sign-in cancelled, so the login button shows and nothing
        // loads.
        click("agree");
        idle(1500);
        View button = activity.findViewById(id("gameLoginBtn"));
        assertEquals(View.VISIBLE, button.getVisibility());
        assertNull(loadedUrl(activity));

        User.getInstance().account = account("u2", "t2");
        Sdk.getInstance().productCode = null;
        // Tapping the button starts the SDK again, seen as productCode being set once more, and
        // loads the new account's game after the usual delay.
        button.performClick();
        assertEquals(PRODUCT_CODE, Sdk.getInstance().productCode);
        idle(1500);
        assertEquals(GAME + "?user_id=u2&cp_token=t2&v=1.2", loadedUrl(activity));
        assertEquals(View.GONE, button.getVisibility());
    }

    @Test
    public void logoutSignsInAgainAndSwitchReloadsTheGame() {
        MainActivity activity = launch();
        User.getInstance().account = account("u1", "t1");
        click("agree");
        idle(1500);

        User.getInstance().account = account("u3", "t3");
        // logout first reloads the game at once with empty user_id and cp_token, then signs in
        // again and, after the delay, loads the account current at that moment, u3.
        User.getInstance().logout(activity);
        idle(0);
        assertEquals(GAME + "?user_id=&cp_token=&v=1.2", loadedUrl(activity));
        idle(1500);
        assertEquals(GAME + "?user_id=u3&cp_token=t3&v=1.2", loadedUrl(activity));

        // A successful switch to an account reloads the game at once, with no delay.
        QuickSDK.getInstance().getSwitchAccountNotifier().onSuccess(account("u4", "t4"));
        idle(0);
        assertEquals(GAME + "?user_id=u4&cp_token=t4&v=1.2", loadedUrl(activity));

        // A switch that reports null falls back to a new sign-in, which after the delay loads the
        // still-current account u3.
        QuickSDK.getInstance().getSwitchAccountNotifier().onSuccess(null);
        idle(1500);
        assertEquals(GAME + "?user_id=u3&cp_token=t3&v=1.2", loadedUrl(activity));
    }

    @Test
    public void permissionsAreAskedForOnceInTwoDaysBeforeTheSdkStarts() {
        MainActivity activity = launch();
        // The private isWriteFile field is set to "1" before agreeing; after that, agreeing
        // requests permissions instead of starting the SDK.
        ReflectionHelpers.setField(activity, "isWriteFile", "1");
        click("agree");
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // The request uses code 10086 and asks for phone state and external storage write access,
        // and the SDK stays unstarted until an answer arrives.
        assertEquals(10086, request.requestCode);
        assertArrayEquals(new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                request.requestedPermissions);
        assertNull(Sdk.getInstance().productCode);

        // the system's answer: both refused
        ReflectionHelpers.callInstanceMethod(activity, "dispatchRequestPermissionsResult",
                ClassParameter.from(int.class, 10086), ClassParameter.from(Intent.class, null));
        // Even with both permissions refused, the answer starts the SDK.
        assertEquals(PRODUCT_CODE, Sdk.getInstance().productCode);
        idle(1500);

        View button = activity.findViewById(id("gameLoginBtn"));
        Sdk.getInstance().productCode = null;
        button.performClick();
        // Inside the two-day window the button starts the SDK without a new request, so the last
        // request is still the same object.
        assertSame(request, shadowOf(activity).getLastRequestedPermission());
        assertEquals(PRODUCT_CODE, Sdk.getInstance().productCode);
        idle(1500);

        // Moving the stored start_time three days back, past the two-day window, makes the next
        // tap request permissions again.
        long threeDaysAgo = System.currentTimeMillis() / 1000 - 3 * 24 * 3600;
        activity.getSharedPreferences("requestPremiss", Context.MODE_PRIVATE).edit().putLong("start_time", threeDaysAgo).commit();
        Sdk.getInstance().productCode = null;
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        button.performClick();
        // Only READ_PHONE_STATE is requested this time because WRITE_EXTERNAL_STORAGE was granted,
        // and the SDK waits for the answer.
        assertArrayEquals(new String[]{Manifest.permission.READ_PHONE_STATE},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);
        assertNull(Sdk.getInstance().productCode);

        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        // With both permissions granted, the tap starts the SDK at once.
        button.performClick();
        assertEquals(PRODUCT_CODE, Sdk.getInstance().productCode);
    }

    @Test
    public void emulatorsAreToldFromPhonesByTheirBuildValues() {
        // An emulator fingerprint starting with generic and the ranchu hardware each make the
        // result false.
        ShadowBuild.setFingerprint("generic/sdk_gphone_x86/generic_x86:11/RSR1/123:userdebug/dev-keys");
        ShadowBuild.setHardware("ranchu");
        assertFalse(Utils.isTrulyDevice());
        // Every Build field is set to real-phone values, because any single emulator marker left
        // behind would still make the result false.
        ShadowBuild.setFingerprint("Xiaomi/venus/venus:12/SKQ1/V13:user/release-keys");
        ShadowBuild.setHardware("qcom");
        ShadowBuild.setModel("M2011K2C");
        ShadowBuild.setProduct("venus");
        ShadowBuild.setBrand("Xiaomi");
        ShadowBuild.setDevice("venus");
        ShadowBuild.setManufacturer("Xiaomi");
        assertTrue(Utils.isTrulyDevice());
        // Changing only the product to one containing sdk is enough to make the result false
        // again.
        ShadowBuild.setProduct("sdk_gphone64_arm64");
        assertFalse(Utils.isTrulyDevice());
    }

    @Test
    public void lifecycleReachesTheSdkAndTheWebView() {
        // reset empties Sdk.calls, so the list checked below holds only this activity's forwarded
        // calls.
        GameRunner.reset();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        assertTrue(shadowOf(GameRunner.gameWebView(activity)).wasOnResumeCalled());
        // The controller runs pause, stop, restart, resume and a new intent. The web view must
        // have received onResume during setup and onPause on pause.
        controller.pause().stop().restart().resume().newIntent(new Intent());
        assertTrue(shadowOf(GameRunner.gameWebView(activity)).wasOnPauseCalled());
        // Request code 11100 is not forwarded while 7 is, since the expected list ends with
        // "onActivityResult 7" alone.
        activity.onActivityResult(11100, 0, null);
        activity.onActivityResult(7, 0, null);
        // The expected order shows the SDK receiving the second onStart and onResume after
        // onRestart; onCreate is not in the list.
        assertEquals(Arrays.asList("onStart", "onResume", "onPause", "onStop", "onRestart", "onStart", "onResume",
                "onNewIntent", "onActivityResult 7"), Sdk.getInstance().calls);
    }
}
