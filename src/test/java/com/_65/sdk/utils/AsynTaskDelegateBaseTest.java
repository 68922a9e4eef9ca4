/*
 * Feeds AsynTaskDelegateBase canned login replies and checks what each one leads to. The outcomes
 * checked are: identity stored in the _65sdk_user preferences plus a listener report, a toast with
 * no report, or a post to a local login server whose reply is reported instead. Each test starts
 * from a fresh _65SDK because tearDown drops the singletons through Host.reset. That way,
 * parameters one test puts never reach the next.
 */
package com._65.sdk.utils;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.SharedPreferences;

import com._65.sdk._65SDK;
import com._65.sdk._65SDKListener;
import com.game.host.Host;
import com.sun.net.httpserver.HttpServer;
import com.u8.sdk.SDKParams;

import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AsynTaskDelegateBaseTest {
    private static final String REPLY = "{\"s_uid\":\"u1\",\"s_token\":\"t1\",\"c_uid\":\"c1\"}";

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Holds each listener call as one "kind code result" string, so a test can compare the exact
     * sequence.
     */
    private final List<String> reported = new ArrayList<>();
    /**
     * Concurrent because the server's handler thread writes it while the test thread reads it.
     */
    private final Map<String, String> form = new ConcurrentHashMap<>();
    private HttpServer server;

    @Before
    public void setUp() throws Exception {
        _65SDK.getInstance().init(app);
        _65SDK.getInstance().setSDKListener(new _65SDKListener() {
            public void onLoginResult(int code, String result) {
                reported.add("login " + code + " " + result);
            }

            public void onSwitchAccount(int code, String result) {
                reported.add("switch " + code + " " + result);
            }
        });
    }

    @After
    public void tearDown() throws Exception {
        if (server != null) {
            server.stop(0);
        }
        Host.reset();
    }

    private SharedPreferences prefs() {
        return app.getSharedPreferences("_65sdk_user", 0);
    }

    /** A login server on 127.0.0.1 that keeps the form it gets and answers reply. */
    private void serve(String reply) throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            for (String pair : new String(exchange.getRequestBody().readAllBytes(), UTF_8).split("&")) {
                // Limit 2 keeps any further '=' in the value, so a=b=c gives key a and value b=c.
                String[] kv = pair.split("=", 2);
                form.put(URLDecoder.decode(kv[0], UTF_8), URLDecoder.decode(kv[1], UTF_8));
            }
            // Length 0 means a chunked body of any size, so even the empty reply is sent.
            exchange.sendResponseHeaders(200, 0);
            exchange.getResponseBody().write(reply.getBytes(UTF_8));
            exchange.close();
        });
        server.start();
        SDKParams params = _65SDK.getInstance().getcpxySDKParams();
        // Changes the running _65SDK's parameters. With these two entries the login is posted to
        // this server, as secondLoginSendsTokenAndReportsServerReply shows.
        params.put("MaxtureJf", "1");
        params.put("loginUrl", "http://127.0.0.1:" + server.getAddress().getPort() + "/login");
    }

    @Test
    public void loginReplyStoresIdentityAndReportsLogin() {
        new AsynTaskDelegateBase().execute(REPLY);
        assertEquals("u1", prefs().getString("uid", null));
        assertEquals("c1", prefs().getString("channel_user_id", null));
        // Exactly one report: code 4 with the raw reply text unchanged.
        assertEquals(List.of("login 4 " + REPLY), reported);
    }

    @Test
    public void underageCodeToastsAndReportsNothing() {
        new AsynTaskDelegateBase().execute("{\"code\":\"-9\",\"s_uid\":\"u1\"}");
        // A "-9" code stops the login even though s_uid is present.
        assertEquals("未成年人禁止登录", ShadowToast.getTextOfLatestToast());
        assertTrue(reported.isEmpty());
    }

    @Test
    public void nullOrNonJsonReplyToastsAndReportsNothing() {
        new AsynTaskDelegateBase().execute(null);
        // Each toast is checked right after its call because only the latest one can be read.
        assertEquals("login fail, login result is null", ShadowToast.getTextOfLatestToast());
        new AsynTaskDelegateBase().execute("<html>busy</html>");
        assertEquals("login fail, login result json is null", ShadowToast.getTextOfLatestToast());
        assertTrue(reported.isEmpty());
    }

    @Test
    public void emptyUidToastsAndStoresNothing() {
        new AsynTaskDelegateBase().execute("{\"s_uid\":\"\",\"s_token\":\"t1\"}");
        assertEquals("登录失败，账号无法登录", ShadowToast.getTextOfLatestToast());
        assertNull(prefs().getString("uid", null));
        assertTrue(reported.isEmpty());
    }

    @Test
    public void switchFlagReportsSwitchEvenInSecondLoginMode() {
        _65SDK.getInstance().getcpxySDKParams().put("MaxtureJf", "1");
        // With the constructor's true flag, the switch is reported at once with code 35, even
        // though MaxtureJf is "1" and no server is set up.
        new AsynTaskDelegateBase(true).execute(REPLY);
        assertEquals("u1", prefs().getString("uid", null));
        assertEquals(List.of("switch 35 " + REPLY), reported);
    }

    @Test
    public void secondLoginSendsTokenAndReportsServerReply() throws Exception {
        serve("{\"code\":0,\"token\":\"srv\"}");
        new AsynTaskDelegateBase().execute(REPLY);
        // Waits on the _65SDK log because the server round trip finishes asynchronously.
        Host.awaitLog("_65SDK", "onLoginResult 4 ");
        assertEquals("6501", form.get("appID"));
        assertEquals("65", form.get("channelID"));
        // The extension carries the reply's s_token and s_uid as 65_token and 65_uid.
        JSONObject extension = new JSONObject(form.get("extension"));
        assertEquals("t1", extension.getString("65_token"));
        assertEquals("u1", extension.getString("65_uid"));
        // The listener gets the server's body, not the first reply.
        assertEquals(List.of("login 4 {\"code\":0,\"token\":\"srv\"}"), reported);
    }

    @Test
    public void emptySecondLoginReplyReportsNothing() throws Exception {
        serve("");
        // Runs the background work inline on the test thread, so the request is done when execute
        // returns and idle delivers the result. There is no log line to await here, because
        // nothing is reported.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        new AsynTaskDelegateBase().execute(REPLY);
        Host.idle();
        assertTrue(form.get("extension").contains("u1"));
        assertTrue(reported.isEmpty());
    }
}
