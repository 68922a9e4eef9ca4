/*
 * Drives the channel plug-in under Robolectric through U8SDK's user and pay adapters and checks
 * the outcome only by reading log lines: those the game listener writes under GameActivity.TAG and
 * those found under the tag "SQGamesSDK". Every test starts the game in setUp and calls
 * Host.reset() afterwards. Some tests also reach past the adapters, calling SQGamesSDK directly or
 * setting one of its fields, to play the account side.
 */
package com.u8.sdk;

import static com.game.host.Host.logged;
import static com.game.host.Host.logs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.game.host.GameActivity;
import com.game.host.Host;
import com.lanrato.h5gamessdk.SQGamesSDK;

import java.security.Permission;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Game37SDKTest {
    /**
     * Reassigned in setUp for every test, after Host.startGame().
     */
    private U8UserAdapter user;

    @Before
    public void setUp() throws Exception {
        Host.startGame();
        user = U8SDK.getInstance().getUser();
    }

    @After
    public void tearDown() throws Exception {
        Host.reset();
    }

    /**
     * Only serverId and ext vary. The pay test expects price 6 to arrive as game_coin 600 and the
     * order id cp1 to travel as ext.
     */
    private static PayParams order(String serverId, String ext) {
        PayParams pay = new PayParams();
        pay.setOrderID("cp1");
        pay.setProductId("gem60");
        pay.setProductName("60 gems");
        pay.setPrice(6);
        pay.setServerId(serverId);
        pay.setRoleId("r1");
        pay.setExt(ext);
        return pay;
    }

    /**
     * Server 3 and role r1 are fixed. An empty level is expected to be reported as roleLevel=0.
     */
    private static UserExtraData role(int type, String level) {
        UserExtraData data = new UserExtraData();
        data.setDataType(type);
        data.setServerID(3);
        data.setRoleID("r1");
        data.setRoleLevel(level);
        return data;
    }

    @Test
    public void loginSendsTokenAndChildGameIdThenLogoutAndSwitchLogOut() throws Exception {
        // Logging out before any login is expected to fail with code 9 and not to count as a
        // logout.
        user.logout();
        assertTrue(logged(GameActivity.TAG, "onResult(9, logout fail.mes:no user signed in)"));
        user.login();
        // "onLoginResult(" is 14 characters long, so substring(14, length - 1) leaves the JSON
        // between the brackets.
        String login = logs(GameActivity.TAG).stream().filter(m -> m.startsWith("onLoginResult(")).findFirst().get();
        JSONObject json = new JSONObject(login.substring(14, login.length() - 1));
        assertFalse(json.getString("token").isEmpty());
        assertEquals("2001", json.getString("c_game_id"));
        assertTrue(logged(GameActivity.TAG, "onResult(4, login success"));
        user.logout();
        assertTrue(logged(GameActivity.TAG, "onResult(8, logout success)"));
        // Calling the account SDK directly plays a switch started from its own page. The count
        // below expects two onLogout lines, one from logout and one from this switch.
        SQGamesSDK.getInstance().backToLoginView();
        assertTrue(logged(GameActivity.TAG, "onResult(8, switchLogin success)"));
        assertEquals(2, logs(GameActivity.TAG).stream().filter("onLogout()"::equals).count());
    }

    @Test
    public void exitTellsTheGameThenExitsTheProcess() {
        // Installs a SecurityManager whose checkExit throws, so System.exit reports its status
        // instead of ending the JVM. The empty checkPermission allows everything else, including
        // putting the previous manager back in finally.
        SecurityManager previous = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            SecurityException exit = assertThrows(SecurityException.class, () -> user.exit());
            assertEquals("exit 0", exit.getMessage());
        } finally {
            System.setSecurityManager(previous);
        }
        // onExitGame is expected only after Host.idle(), so it is not logged during the exit call
        // itself.
        Host.idle();
        assertTrue(logged(GameActivity.TAG, "onExitGame(true)"));
    }

    @Test
    public void payBuildsTheOrderAndAnswersUnpaidOrPaid() throws Exception {
        U8SDK.getInstance().getPay().pay(order("12", "{\"sign\":\"s9\",\"time\":1700000000}"));
        // Takes the newest SQGamesSDK line and strips the sqSDKGamePay( ... ) wrapper to leave the
        // order JSON.
        JSONObject payData = new JSONObject(logs("SQGamesSDK").get(logs("SQGamesSDK").size() - 1).replaceAll("^sqSDKGamePay\\((.*)\\)$", "$1"));
        assertEquals("s9", payData.getString("sign"));
        // time is given as a JSON number in ext but is expected back as the string "1700000000".
        // serverId "12" is expected as sid 12.
        assertEquals("1700000000", payData.getString("time"));
        assertEquals(12, payData.getInt("sid"));
        assertEquals(600, payData.getInt("game_coin"));
        assertEquals("cp1", payData.getString("ext"));
        // The paid flag is still false here, so the order is answered with code 11.
        assertTrue(logged(GameActivity.TAG, "onResult(11,  sdk pay fail,mes:order not paid)"));

        U8SDK.getInstance().getPay().pay(order("12", "not json"));
        // An ext that is not JSON is expected to give an empty sign, not an exception.
        assertTrue(logged("SQGamesSDK", "\"sign\":\"\""));

        // Sets the field named paid on the SQGamesSDK instance, so the next order is answered with
        // code 10.
        Host.setField(SQGamesSDK.getInstance(), "paid", true);
        U8SDK.getInstance().getPay().pay(order("12", ""));
        assertTrue(logged(GameActivity.TAG, "onResult(10, sdk pay success)"));
    }

    @Test
    public void nonNumericServerIdThrowsBeforeAnyOrderIsSent() {
        // The count is taken first so the test can check that the failing pay adds no SQGamesSDK
        // line.
        int before = logs("SQGamesSDK").size();
        assertThrows(NumberFormatException.class, () -> U8SDK.getInstance().getPay().pay(order("s1", "")));
        assertEquals(before, logs("SQGamesSDK").size());
    }

    @Test
    public void roleDataMapsTypesAppliesDefaultsAndLimitsServerChoice() {
        // Six submissions, including a repeated type 10, are expected to give four reports,
        // numbered dataType 1001 to 1004 in order. Two of the six produce none.
        for (int type : new int[]{10, 10, 11, 12, 13, 14}) {
            user.submitExtraData(role(type, ""));
        }
        List<String> reports = logs("SQGamesSDK");
        // Removes every line from the list logs returned except the role reports.
        reports.removeIf(m -> !m.startsWith("sqSDKReportRoleInfo"));
        assertEquals(4, reports.size());
        for (int i = 0; i < 4; i++) {
            assertTrue(reports.get(i), reports.get(i).contains("dataType=" + (1001 + i)));
        }
        // vipLevel is never set, yet it is expected as 0.
        assertTrue(reports.get(0).contains("roleLevel=0") && reports.get(0).contains("vipLevel=0") && reports.get(0).contains("serverId=3"));
        // A non-numeric power makes submitExtraData throw NumberFormatException.
        UserExtraData bad = role(12, "1");
        bad.setPower("strong");
        assertThrows(NumberFormatException.class, () -> user.submitExtraData(bad));
    }

    @Test
    public void bindPhoneAndActivityPageReachTheAccountSdk() {
        user.showBindPhone();
        assertTrue(logged(GameActivity.TAG, "onBindPhoneResult({\"result\":true,\"code\":0})"));
        user.openActivity("https://h5.example/a");
        // The URL is expected to reach sqLoadUrl unchanged.
        assertTrue(logged("SQGamesSDK", "sqLoadUrl(https://h5.example/a, 网页内容)"));
    }
}
