/*
 * Drives the whole-package update from end to end. Each test starts a loopback HTTP server on a
 * free port, resets the static version maps and Global.resUrl, and launches the game. The server
 * serves whatever the files map holds under /game/ and counts each request by path. Tests pass
 * version JSON to the object GameRunner.bridge returns for Version. They then check the files
 * written under ResManager.resPath, the request counts, and what the game web view's client
 * answers for a URL. A null answer means the request was not intercepted and the web view would
 * load it itself.
 */
package com.game.quick;

import static com.game.quick.GameRunner.bridge;
import static com.game.quick.GameRunner.call;
import static com.game.quick.GameRunner.gameWebView;
import static com.game.quick.GameRunner.launch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.game.version.Global;
import com.game.version.ResManager;
import com.game.version.VersionCompare;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/** The whole-package update, against a game server on 127.0.0.1 that counts its requests. */
@RunWith(RobolectricTestRunner.class)
public class VersionTest {
    /**
     * Maps a request path to its body; a missing path gets a 404 with no body. A concurrent map is
     * used because the server's own thread reads it while the test thread writes.
     */
    private final Map<String, String> files = new ConcurrentHashMap<>();
    /**
     * Written on the server thread; count reads it, giving 0 for a path never requested.
     */
    private final Map<String, AtomicInteger> requests = new ConcurrentHashMap<>();
    private HttpServer server;
    private String game;
    private MainActivity activity;

    @Before
    public void startServerAndGame() throws Exception {
        // Port 0 lets the system pick a free port; the real port is read back below to build game.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/game/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            requests.computeIfAbsent(path, p -> new AtomicInteger()).incrementAndGet();
            String body = files.get(path);
            byte[] bytes = body == null ? new byte[0] : body.getBytes();
            // A length of -1 tells HttpServer that no body follows; a 200 sends the exact byte
            // count, for example 2 for "A2".
            exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        game = "http://127.0.0.1:" + server.getAddress().getPort() + "/game/";
        // the maps live as long as the process; each test is a new install
        ReflectionHelpers.<Map<?, ?>>getStaticField(VersionCompare.class, "curVersionMap").clear();
        ReflectionHelpers.<Map<?, ?>>getStaticField(VersionCompare.class, "localVersionMap").clear();
        // Reset because the last test expects it to stay null after bad input.
        Global.resUrl = null;
        activity = launch();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    private void initVersionInfo(String json) throws Exception {
        call(bridge(activity, "Version"), "initVersionInfo", json);
    }

    private String info(int version) {
        // For version 1 this gives {"version":1,"mapUrl":game + "map.txt","callbackName":"cb"}, so
        // map requests go to the counting server.
        return "{\"version\":" + version + ",\"mapUrl\":\"" + game + "map.txt\",\"callbackName\":\"cb\"}";
    }

    private String fetch(String url) throws Exception {
        WebView web = gameWebView(activity);
        // Asks the installed client directly, as the web view would for a subresource, without
        // loading any page.
        WebResourceResponse response = shadowOf(web).getWebViewClient().shouldInterceptRequest(web, url);
        return response == null ? null : new String(response.getData().readAllBytes());
    }

    private static String stored(String name) throws Exception {
        return new String(Files.readAllBytes(Paths.get(ResManager.resPath, name)));
    }

    private int count(String name) {
        AtomicInteger n = requests.get("/game/" + name);
        return n == null ? 0 : n.get();
    }

    @Test
    public void newerVersionsAreDownloadedRecordedAndServedFromTheCache() throws Exception {
        files.put("/game/map.txt", "1 a.js\n1 b.png\n");
        files.put("/game/a.js", "A2");
        initVersionInfo(info(1));
        assertEquals(game, Global.resUrl);
        assertTrue(activity.isIntercept);
        assertEquals(1, count("map.txt"));
        assertEquals("1 a.js\n1 b.png\n", stored("curVersionMap.txt"));
        assertEquals("1 a.js\n1 b.png\n", stored("localVersionMap.txt"));
        assertEquals("1", stored("version.txt"));

        // Here both maps give a.js version 1, and the test expects such a file to be left to the
        // web view with no request to the server.
        assertNull(fetch(game + "a.js?t=1"));
        assertEquals(0, count("a.js"));

        // Raising a.js to 2 in the current map while the local map still says 1 is expected to
        // trigger one download. The first fetch caches the file and records 2 a.js locally. The
        // second fetch, even without a query string, is served from the cache, so the server sees
        // a.js once.
        files.put("/game/map.txt", "2 a.js\n1 b.png\n");
        initVersionInfo(info(2));
        assertEquals("2", stored("version.txt"));
        assertEquals("A2", fetch(game + "a.js?t=2"));
        assertEquals("A2", stored("a.js"));
        assertTrue(stored("localVersionMap.txt").contains("2 a.js\n"));
        assertEquals("A2", fetch(game + "a.js"));
        assertEquals(1, count("a.js"));

        // c.js is in no map and the other URL lies outside game, so neither is intercepted or
        // fetched.
        assertNull(fetch(game + "c.js"));
        assertNull(fetch("http://127.0.0.1:1/other/a.js"));
        assertEquals(0, count("c.js"));

        WebView web = gameWebView(activity);
        // Fires the page-finished callback by hand; the test only checks that some script was
        // evaluated, not its text.
        shadowOf(web).getWebViewClient().onPageFinished(web, game + "index.html");
        assertNotNull(shadowOf(web).getLastEvaluatedJavascript());
    }

    @Test
    public void aVersionNotAboveTheStoredOneUsesTheStoredMapOrDownloadsIt() throws Exception {
        files.put("/game/map.txt", "1 a.js\n");
        // With no stored map yet, even version 0 is expected to download map.txt.
        initVersionInfo(info(0));
        assertTrue(activity.isIntercept);
        assertEquals(1, count("map.txt"));
        assertEquals("1 a.js\n", stored("curVersionMap.txt"));

        // Only the in-memory map and the flag are cleared, so the files on disk stay. A count
        // still at 1 shows that the second call is expected to rebuild from them without asking
        // the server.
        ReflectionHelpers.<Map<?, ?>>getStaticField(VersionCompare.class, "curVersionMap").clear();
        activity.isIntercept = false;
        initVersionInfo(info(0));
        assertTrue(activity.isIntercept);
        assertEquals(1, count("map.txt"));
    }

    @Test
    public void resCurVersionFollowsTheSameRules() throws Exception {
        files.put("/game/map.txt", "3 a.js\n");
        ((VersionCompare) bridge(activity, "Version")).resCurVersion(new JSONObject(info(3)));
        assertTrue(activity.isIntercept);
        assertEquals("3", stored("version.txt"));
        assertEquals("3 a.js\n", stored("curVersionMap.txt"));
    }

    @Test
    public void badInfoOrAnUnreachableMapInterceptsNothing() throws Exception {
        // Kept so the test can show that bad input installs no new client.
        WebViewClient before = shadowOf(gameWebView(activity)).getWebViewClient();
        // The first lacks mapUrl and the second is not JSON; the test expects neither to set
        // resUrl.
        initVersionInfo("{\"version\":1}");
        initVersionInfo("not json");
        assertNull(Global.resUrl);
        assertEquals(before, shadowOf(gameWebView(activity)).getWebViewClient());

        // The info is valid, but map.txt is not in files, so the server answers 404. The map is
        // asked for once, interception stays off, and even a.js added afterwards is never fetched.
        initVersionInfo(info(1));
        assertEquals(1, count("map.txt"));
        assertFalse(activity.isIntercept);
        files.put("/game/a.js", "A");
        assertNull(fetch(game + "a.js"));
        assertEquals(0, count("a.js"));
    }
}
