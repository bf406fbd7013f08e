/*
 * Shared helpers for the Robolectric tests. reset clears the User, Sdk and Payment fields the
 * tests read or set, and launch resets before starting MainActivity. signedIn also supplies an
 * account, taps agree on the privacy dialog and idles the main looper long enough for the delayed
 * game load to run. The other helpers find views by resource name, reach the game WebView and its
 * JavaScript interfaces, invoke bridge methods reflectively, advance the looper, and run code that
 * is expected to call System.exit.
 */
package com.game.quick;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.game.utils.ResourcesUtil;
import com.quicksdk.Payment;
import com.quicksdk.Sdk;
import com.quicksdk.User;
import com.quicksdk.entity.UserInfo;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Method;
import java.security.Permission;
import java.time.Duration;

/** Launches MainActivity with the stand-ins cleared, and reads what it shows. */
final class GameRunner {

    static MainActivity launch() {
        reset();
        return Robolectric.setupActivity(MainActivity.class);
    }

    /** Launches, agrees to the privacy policy and signs in, as a player reaches the game. */
    static MainActivity signedIn() {
        MainActivity activity = launch();
        // The account is set before agreeing, so the sign-in that follows the tap finds it.
        User.getInstance().account = account("u1", "t1");
        click("agree");
        // 1500 ms covers the delay before the game URL is loaded; SignInTest shows nothing is
        // loaded yet at 1400 ms.
        idle(1500);
        return activity;
    }

    static void reset() {
        User.getInstance().account = null;
        User.getInstance().gameRoleInfo = null;
        Sdk.getInstance().productCode = null;
        Sdk.getInstance().calls.clear();
        Payment.getInstance().orderInfo = null;
    }

    static UserInfo account(String uid, String token) {
        UserInfo user = new UserInfo();
        user.setUID(uid);
        user.setToken(token);
        return user;
    }

    static int id(String name) {
        return ResourcesUtil.getViewId(RuntimeEnvironment.getApplication(), name);
    }

    static void click(String dialogButton) {
        ShadowDialog.getLatestDialog().findViewById(id(dialogButton)).performClick();
    }

    static WebView gameWebView(MainActivity activity) {
        // The game WebView is the first child of the root_web_view container, not the container
        // itself.
        return (WebView) ((ViewGroup) activity.findViewById(id("root_web_view"))).getChildAt(0);
    }

    static String loadedUrl(MainActivity activity) {
        return shadowOf(gameWebView(activity)).getLastLoadedUrl();
    }

    static Object bridge(MainActivity activity, String name) {
        Object object = shadowOf(gameWebView(activity)).getJavascriptInterface(name);
        assertNotNull(object);
        return object;
    }

    /** Calls a bridge method as the page would: only one marked @JavascriptInterface. */
    static Object call(Object bridge, String name, Object... args) throws Exception {
        // Methods match on name, argument count and the JavascriptInterface annotation, so
        // overloads such as the seven- and eight-argument pay are told apart by arity. The first
        // match is invoked.
        for (Method method : bridge.getClass().getMethods()) {
            if (method.getName().equals(name) && method.getParameterCount() == args.length
                    && method.isAnnotationPresent(JavascriptInterface.class)) {
                // setAccessible lets invoke succeed even when the bridge's class is not public.
                method.setAccessible(true);
                return method.invoke(bridge, args);
            }
        }
        throw new NoSuchMethodException(name);
    }

    static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Runs an exit path; System.exit is stopped short of ending the JVM. */
    @SuppressWarnings("removal")
    static void assertExits(Runnable exitPath) {
        SecurityManager previous = System.getSecurityManager();
        // This manager allows every permission check except exit, which throws SecurityException
        // so System.exit hands control back to the test.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("System.exit(" + status + ")");
            }
        });
        try {
            exitPath.run();
        } catch (Throwable thrown) {
            // The SecurityException can arrive wrapped, for example in InvocationTargetException
            // and then RuntimeException, so the whole cause chain is searched.
            for (Throwable t = thrown; t != null; t = t.getCause()) {
                if (t instanceof SecurityException) {
                    return;
                }
            }
            throw thrown;
        } finally {
            // The previous manager is restored on every path, before the fail below runs.
            System.setSecurityManager(previous);
        }
        // Reached only when the exit path returned normally, which means System.exit was never
        // attempted.
        fail("System.exit was not called");
    }

    private GameRunner() {
    }
}
