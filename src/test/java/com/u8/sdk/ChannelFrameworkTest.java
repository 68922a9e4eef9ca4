/*
 * Tests the channel framework from app start through the game activity. It covers the proxy
 * application, the plugins loaded at init, init failure, lifecycle forwarding to the account SDK,
 * and which methods the plugins support. Host.startGame supplies a started game activity, and
 * results are read from logs of the game activity, the account SDK and the channel plugin.
 */
package com.u8.sdk;

import static com.game.host.Host.logged;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;

import com.game.host.GameActivity;
import com.game.host.Host;
import com.game.usdk.GameUSDK;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class ChannelFrameworkTest {

    @After
    public void tearDown() throws Exception {
        Host.reset();
    }

    @Test
    public void appStartKeepsTheApplicationAndLoadsTheDeveloperConfig() {
        Application app = RuntimeEnvironment.getApplication();
        // The Robolectric application itself is the proxy application, shared by U8SDK and
        // GameUSDK.
        assertTrue(app instanceof Game37ProxyApplication);
        assertSame(app, U8SDK.getInstance().getApplication());
        assertSame(app, GameUSDK.getInstance().getContext());
        assertEquals("1.0.0", U8SDK.getInstance().getSDKParams().getString("GAME_VERSION_NAME"));
        // These two calls have no assertion; the test only requires that they do not throw.
        app.onConfigurationChanged(new Configuration());
        app.onTerminate();
    }

    @Test
    public void initLoadsPluginsAndEndsOnTheLocalChannelConfig() throws Exception {
        Host.startGame();
        assertTrue(U8SDK.getInstance().getUser() instanceof Game37User);
        assertTrue(U8SDK.getInstance().getPay() instanceof Game37Pay);
        // A successful init returns a JSON result and also starts crash reporting.
        assertTrue(logged(GameActivity.TAG, "onInitResult(false, {\"sdkPid\":\"1001\"})"));
        assertTrue(logged("Bugly", "end CrashReport"));
        SDKParams params = U8SDK.getInstance().getSDKParams();
        // The channel params end on the local values, and 3701 is also returned as the current
        // channel.
        assertEquals("3701", params.getString("U8_Channel"));
        assertEquals("1001", params.getString("appID"));
        assertEquals("2001", params.getString("cAppID"));
        assertEquals(3701, U8SDK.getInstance().getCurrChannel());
    }

    @Test
    public void initFailureIsReportedAndLoginThenFails() throws Exception {
        ActivityController<GameActivity> game = Robolectric.buildActivity(GameActivity.class);
        // Finishing the activity before create makes init fail, reported as onInitResult with true
        // and an empty result, then onResult with code 2.
        game.get().finish();
        game.create();
        assertTrue(logged(GameActivity.TAG, "onInitResult(true, )"));
        assertTrue(logged(GameActivity.TAG, "onResult(2,  init fail)"));
        U8SDK.getInstance().getUser().login();
        // Login after a failed init ends with code 5 and a not-initialised message.
        assertTrue(logged(GameActivity.TAG, "onResult(5, login fail,mes:sdk not initialised)"));
    }

    @Test
    public void lifecycleReachesTheAccountSdk() throws Exception {
        ActivityController<GameActivity> game = Host.startGame();
        // Drives the full lifecycle plus a new intent; each step must appear in the account SDK
        // log.
        game.pause().stop().restart().start().resume().newIntent(new Intent("open"));
        U8SDK.getInstance().onActivityResult(7, 1, null);
        game.get().onRequestPermissionsResult(3, new String[]{"android.permission.CAMERA"}, new int[]{0});
        RuntimeEnvironment.getApplication().onConfigurationChanged(new Configuration());
        game.get().onBackPressed();
        game.destroy();
        // Each entry is matched as a substring, so the intent entry needs only its start.
        String[] calls = {"onCreate()", "onStart()", "onResume()", "onPause()", "onStop()", "onRestart()",
                "onNewIntent(Intent { act=open", "onActivityResult(7, 1, null)",
                "onRequestPermissionsResult(3, [android.permission.CAMERA], [0])", "onDestroy()"};
        for (String call : calls) {
            assertTrue(call, logged("SQGamesSDK", call));
        }
        // Configuration changes and back presses are checked in the channel plugin's log under
        // u8sdk_37game.
        assertTrue(logged("u8sdk_37game", "onConfigurationChanged"));
        assertTrue(logged("u8sdk_37game", "onBackPressed"));
    }

    @Test
    public void userPluginSupportsItsListAndPayPluginEverything() throws Exception {
        Host.startGame();
        U8UserAdapter user = U8SDK.getInstance().getUser();
        // The user plugin supports methods on its list, so switchLogin is accepted and
        // showBindPhone refused, while the pay plugin accepts any name.
        assertTrue(user.isSupportMethod("switchLogin"));
        assertFalse(user.isSupportMethod("showBindPhone"));
        assertTrue(U8SDK.getInstance().getPay().isSupportMethod("anything"));
    }
}
