/*
 * Robolectric tests that drive the page's bridge object, named android, through GameRunner.
 * GameRunner launches a signed-in MainActivity and calls bridge methods reflectively, the way the
 * page would. Each test checks what reaches the Payment and User singletons or the Android
 * shadows: order and role fields from pay, role reports from sendMessage, log lines from upload,
 * activity starts from openUrl, and finishing on logout. Some tests fire onPageFinished first to
 * put the bridge into the state it has after its page script is injected.
 */
package com.game.quick;

import static com.game.quick.GameRunner.assertExits;
import static com.game.quick.GameRunner.bridge;
import static com.game.quick.GameRunner.call;
import static com.game.quick.GameRunner.gameWebView;
import static com.game.quick.GameRunner.signedIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.webkit.WebView;

import com.quicksdk.Payment;
import com.quicksdk.User;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** The page's bridge `android`, called as the page calls it. */
@RunWith(RobolectricTestRunner.class)
public class BridgeTest {

    /**
     * Calls the game web view client's onPageFinished directly, as if the game page had just
     * finished loading.
     */
    private static void pageFinished(MainActivity activity) {
        WebView web = gameWebView(activity);
        shadowOf(web).getWebViewClient().onPageFinished(web, "http://127.0.0.1:8080/game/index.html");
    }

    @Test
    public void payHandsTheOrderAndRoleToTheSdk() throws Exception {
        MainActivity activity = signedIn();
        Object android = bridge(activity, "android");
        // As the assertions map them, the arguments are goods name, amount, order id, role id,
        // role name, server id and level. The amount also becomes the goods id and price, the
        // order id also fills the extras, and the server id also fills the server name.
        call(android, "pay", "Gem", "6", "cp1", "r1", "Hero", "s1", "10");
        OrderInfo order = Payment.getInstance().orderInfo;
        assertEquals("cp1", order.getCpOrderID());
        assertEquals("Gem", order.getGoodsName());
        assertEquals("Gem", order.getGoodsDesc());
        // Count, VIP level and balance are fixed values, whatever arguments the page passes.
        assertEquals(1, order.getCount());
        assertEquals(6.0, order.getAmount(), 0);
        assertEquals(6.0, order.getPrice(), 0);
        assertEquals("6", order.getGoodsID());
        assertEquals("cp1", order.getExtrasParams());
        assertEquals("http://127.0.0.1:8080/pay/callback", order.getCallbackUrl());
        GameRoleInfo role = Payment.getInstance().gameRoleInfo;
        assertEquals("s1", role.getServerID());
        assertEquals("s1", role.getServerName());
        assertEquals("Hero", role.getGameRoleName());
        assertEquals("r1", role.getGameRoleID());
        assertEquals("10", role.getGameUserLevel());
        assertEquals("0", role.getVipLevel());
        assertEquals("0", role.getGameBalance());
        assertFalse(activity.isFinishing());

        // A fractional amount of 0.5 is kept as the price, but the goods id becomes 1, so the id
        // is not always the amount string.
        call(android, "pay", "Tip", "0.5", "cp2", "r1", "Hero", "s1", "10");
        assertEquals("1", Payment.getInstance().orderInfo.getGoodsID());
        assertEquals(0.5, Payment.getInstance().orderInfo.getPrice(), 0);
    }

    @Test
    public void payWithEightArgumentsTakesTheServerName() throws Exception {
        MainActivity activity = signedIn();
        // Taken in seconds before the call, so a role creation time stamped during pay must be at
        // least this value.
        long now = System.currentTimeMillis() / 1000;
        // The eighth argument supplies the server name instead of repeating the server id.
        call(bridge(activity, "android"), "pay", "Gem", "30", "cp3", "r2", "Ann", "s2", "5", "Server Two");
        GameRoleInfo role = Payment.getInstance().gameRoleInfo;
        assertEquals("s2", role.getServerID());
        assertEquals("Server Two", role.getServerName());
        assertTrue(Long.parseLong(role.getRoleCreateTime()) >= now);
        assertEquals("30", Payment.getInstance().orderInfo.getGoodsID());
    }

    @Test
    public void sendMessageReportsTheRoleOnlyAfterTheScriptIsInjected() throws Exception {
        MainActivity activity = signedIn();
        Object android = bridge(activity, "android");
        // The JSON keys map to role fields: srvid to server id, sname to server name, and
        // rolelevel, power, rolename, cproleid and createroletime passed through as strings. The
        // create_role action sets the createRole flag.
        String created = "{\"action\":\"create_role\",\"srvid\":\"s9\",\"srvidname\":\"Nine\",\"sname\":\"S-Nine\","
                + "\"rolelevel\":\"3\",\"power\":\"99\",\"rolename\":\"Ann\",\"cproleid\":\"c7\",\"createroletime\":\"1700000000\"}";
        // Before onPageFinished the message is ignored, so User still has no role.
        call(android, "sendMessage", created);
        assertNull(User.getInstance().gameRoleInfo);

        pageFinished(activity);
        assertTrue(shadowOf(gameWebView(activity)).getLastEvaluatedJavascript().contains("android.sendMessage(t)"));
        call(android, "sendMessage", created);
        GameRoleInfo role = User.getInstance().gameRoleInfo;
        assertTrue(User.getInstance().createRole);
        assertEquals("s9", role.getServerID());
        assertEquals("S-Nine", role.getServerName());
        assertEquals("3", role.getGameUserLevel());
        assertEquals("99", role.getGameRolePower());
        assertEquals("Ann", role.getGameRoleName());
        assertEquals("c7", role.getGameRoleID());
        assertEquals("1700000000", role.getRoleCreateTime());

        // Text that does not parse as JSON leaves the previous role object in place.
        call(android, "sendMessage", "not json");
        assertSame(role, User.getInstance().gameRoleInfo);

        // A level_up action clears createRole, and since sname is absent the server name comes
        // from srvidname.
        call(android, "sendMessage", "{\"action\":\"level_up\",\"srvid\":\"s9\",\"srvidname\":\"Nine\"}");
        assertFalse(User.getInstance().createRole);
        assertEquals("Nine", User.getInstance().gameRoleInfo.getServerName());

        // A later seven-argument pay on the same server uses the name learned from sendMessage,
        // Nine, rather than repeating the id.
        call(android, "pay", "Gem", "6", "cp4", "c7", "Ann", "s9", "3");
        assertEquals("Nine", Payment.getInstance().gameRoleInfo.getServerName());
    }

    @Test
    public void uploadOnlyLogsAndStopsOnceTheScriptIsInjected() throws Exception {
        MainActivity activity = signedIn();
        Object android = bridge(activity, "android");
        // The six- and five-argument forms each log one "upload-->" line under the ContentValues
        // tag.
        call(android, "upload", "enterGame", "c1", "2", "Ann", "s1", "ad");
        call(android, "upload", "enterGame", "c1", "2", "Ann", "s1");
        assertEquals(2, ShadowLog.getLogsForTag("ContentValues").stream().filter(l -> l.msg.startsWith("upload-->")).count());
        pageFinished(activity);
        // After onPageFinished the same call adds no log line, so the count stays at two.
        call(android, "upload", "enterGame", "c1", "2", "Ann", "s1", "ad");
        assertEquals(2, ShadowLog.getLogsForTag("ContentValues").stream().filter(l -> l.msg.startsWith("upload-->")).count());
    }

    @Test
    public void openUrlStartsAViewerOnlyWhenOneResolvesIt() throws Exception {
        MainActivity activity = signedIn();
        Object android = bridge(activity, "android");
        // With nothing registered to resolve the VIEW intent, no activity is started.
        call(android, "openUrl", "http://127.0.0.1:8080/news");
        assertNull(shadowOf(activity).getNextStartedActivity());

        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("http://127.0.0.1:8080/news"));
        ResolveInfo viewer = new ResolveInfo();
        viewer.activityInfo = new ActivityInfo();
        viewer.activityInfo.packageName = "browser";
        viewer.activityInfo.name = "browser.Main";
        // Once a resolver is registered, the same call starts a VIEW intent that carries the URL.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(view, viewer);
        call(android, "openUrl", "http://127.0.0.1:8080/news");
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(view.getData(), started.getData());
    }

    @Test
    public void logoutFinishesTheApp() {
        MainActivity activity = signedIn();
        Object android = bridge(activity, "android");
        // logout ends in System.exit, which assertExits intercepts. The call can throw a checked
        // exception, which cannot escape a Runnable, so it is wrapped here, and assertExits walks
        // the cause chain to find it.
        assertExits(() -> {
            try {
                call(android, "logout");
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        assertTrue(activity.isFinishing());
    }
}
