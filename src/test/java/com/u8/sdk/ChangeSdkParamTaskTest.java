/*
 * Tests the task that switches SDK channel parameters from a remote config. The task queries a
 * config URL and applies the reply and caches it in the "sdkParams" preferences. When the reply
 * fails, it falls back to that cache if the cache holds all six keys, and otherwise keeps the
 * local config. A local HttpServer answers the task's request, and each run is awaited through the
 * "onResult 1" log.
 */
package com.u8.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.game.host.Host;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChangeSdkParamTaskTest {
    /**
     * Keys a cached config must all hold before a failed remote reply can fall back to it.
     */
    private static final String[] KEYS = {"U8_Channel", "U8_ChannelName", "agent", "agentUpdate", "platform", "gameText"};
    private SDKParams params;
    private SharedPreferences cache;
    private HttpServer server;
    private String query;

    @Before
    public void setUp() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).get();
        // The task reads U8SDK's context, so that context is pointed at a fresh activity before
        // params and cache are read.
        Host.setField(U8SDK.getInstance(), "context", activity);
        params = U8SDK.getInstance().getSDKParams();
        cache = activity.getSharedPreferences("sdkParams", Context.MODE_PRIVATE);
    }

    @After
    public void tearDown() throws Exception {
        if (server != null) {
            server.stop(0);
        }
        // configUrl is static and serveConfig replaces it, so it is reset here to keep later tests
        // away from a stopped local server.
        Host.setField(ChangeSdkParamTask.class, "configUrl", "https://sdkconfig.example/interface-mg/getPackageConfig");
        Host.reset();
    }

    private void serveConfig(String reply) throws Exception {
        // Port 0 lets the system choose a free port, which is then written into configUrl.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // The last request's query is kept so a test can check which ids were sent.
            query = exchange.getRequestURI().getQuery();
            byte[] body = reply.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        Host.setField(ChangeSdkParamTask.class, "configUrl", "http://127.0.0.1:" + server.getAddress().getPort() + "/config");
    }

    private void run(String appID, String cAppID) throws Exception {
        new ChangeSdkParamTask(appID, cAppID).execute();
        // Blocks until the task logs its result, so assertions see the applied params.
        Host.awaitLog("U8SDK", "onResult 1");
    }

    @Test
    public void remoteConfigIsAppliedAndCached() throws Exception {
        // msg holds the config as a JSON string inside the outer JSON, hence the double escaping;
        // channelID and channelKey arrive as U8_Channel and U8_ChannelName.
        serveConfig("{\"code\":0,\"msg\":\"{\\\"channelID\\\":\\\"88\\\",\\\"channelKey\\\":\\\"k88\\\",\\\"agent\\\":\\\"a\\\","
                + "\\\"agentUpdate\\\":\\\"1\\\",\\\"platform\\\":\\\"p\\\",\\\"gameText\\\":\\\"t\\\"}\"}");
        run("1001", "2001");
        assertTrue(query, query.contains("appID=1001") && query.contains("cAppID=2001") && query.contains("gameAlias=yyzb"));
        assertEquals("88", params.getString("U8_Channel"));
        assertEquals("k88", cache.getString("U8_ChannelName", ""));
        assertEquals("2001", params.getString("cAppID"));
    }

    @Test
    public void failedRemoteFallsBackToACompleteCache() throws Exception {
        // Code 1 marks the reply as failed, so the task turns to the cache, which here holds every
        // key.
        serveConfig("{\"code\":1,\"msg\":\"\"}");
        SharedPreferences.Editor editor = cache.edit();
        for (String key : KEYS) {
            editor.putString(key, "cached");
        }
        editor.commit();
        run("1001", "2001");
        assertEquals("cached", params.getString("gameText"));
    }

    @Test
    public void incompleteCacheFallsBackToTheLocalConfig() throws Exception {
        // Only one key is cached and no local server is started, so the local values remain, with
        // appID taken from the run.
        cache.edit().putString("U8_Channel", "77").commit();
        run("9999", "1001");
        assertEquals("3701", params.getString("U8_Channel"));
        assertEquals("9999", params.getString("appID"));
    }

    @Test
    public void withoutChangeConfigNothingIsSwitchedButInitSucceeds() throws Exception {
        // changeConfig "0" leaves U8_Channel at its local "37", yet the run still ends with
        // onResult 1.
        params.put("changeConfig", "0");
        run("1001", "2001");
        assertEquals("37", params.getString("U8_Channel"));
    }
}
