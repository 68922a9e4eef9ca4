/*
 * Tests a one-key phone login manager obtained through getInstance. Every callback stage is
 * recorded into events as a short string, and where needed the test reads logs from the login
 * library and the UI config. The tests cover init stages, the login flow completed by pressLogin
 * on OneKeyLoginManager, the unsupported and uninitialised paths, click event parameters, and how
 * the user agreement URL gets its closeflag parameter.
 */
package com.lanrato.gamessdk.modules.login;

import static org.junit.Assert.*;

import android.app.Application;

import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.game.host.Host;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ThirdLoginManagerTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<String> events = new ArrayList<>();
    private ThirdLoginManager manager;

    @Before
    public void setUp() {
        manager = ThirdLoginManager.getInstance();
        // The callback is set again before each test, since it is the only way results reach
        // events.
        manager.setThirdLoginCallBacK(new ThirdLoginManager.ThirdLoginCallBack() {
            public void initStart() { events.add("initStart"); }
            public void initResult(int code, String result) { events.add("initResult " + code); }
            public void preLoginStart() { events.add("preLoginStart"); }
            public void preLoginResult(int code, String result) { events.add("preLoginResult " + code); }
            public void loginStart() { events.add("loginStart"); }
            public void loginResult(int code, String result) { events.add("loginResult " + code + " " + result); }
        });
    }

    @After
    public void tearDown() throws Exception {
        Host.reset();
    }

    @Test
    public void initReportsEachStage() {
        manager.init(app);
        // init reports start and result for init and then for pre-login, both results with code
        // 1022.
        assertEquals(Arrays.asList("initStart", "initResult 1022", "preLoginStart", "preLoginResult 1022"), events);
    }

    @Test
    public void loginGivesToken() {
        manager.init(app);
        events.clear();
        // login only signals its start; the result waits until the login button is pressed on
        // OneKeyLoginManager.
        manager.login(app);
        assertEquals(Arrays.asList("loginStart"), events);
        OneKeyLoginManager.getInstance().pressLogin();
        assertEquals(2, events.size());
        // Result 1000 carries a 36-character token of hex digits and dashes, the shape of a UUID
        // string.
        assertTrue(events.get(1), events.get(1).matches("loginResult 1000 [0-9a-f-]{36}"));
    }

    @Test
    public void unsupportedCancelsAtOnce() {
        manager.init(app);
        events.clear();
        manager.setSupport(false);
        // With support off, login ends at once with 1011 and an empty result, hence the trailing
        // space, and never opens the auth page.
        manager.login(app);
        assertEquals(Arrays.asList("loginResult 1011 "), events);
        assertFalse(Host.logged("OneKeyLoginManager", "openLoginAuth"));
    }

    @Test
    public void oneResultPerAttempt() {
        // Without init, the attempt still gets exactly one result: a start followed by 1023 and a
        // reason.
        manager.login(app);
        assertEquals(Arrays.asList("loginStart", "loginResult 1023 not initialised"), events);
    }

    @Test
    public void clickEventSendsParams() throws Exception {
        HashMap<String, String> params = new HashMap<>();
        params.put("id", "9");
        params.put("uid", "u1");
        // clickEvent rewrites params in place: uid stays, id becomes "1", and event, ext3 and ext4
        // are added, with ext4 holding the event name.
        manager.clickEvent(app, ThirdLoginManager.NAME_EVENT_CLICK_LOGIN, params);
        HashMap<String, String> want = new HashMap<>();
        for (String kv : "uid=u1 id=1 event=click ext3= ext4=phone_number_login".split(" ")) {
            // Splitting at the first "=" only lets "ext3=" give an empty value.
            want.put(kv.split("=")[0], kv.substring(kv.indexOf('=') + 1));
        }
        assertEquals(want, params);
        // Waits for the report's failure log, which may appear after clickEvent has returned.
        Host.awaitLog("ThirdLoginManager", "login event report fail! eventName:phone_number_login");
    }

    @Test
    public void agreementUrlReachesLoginPage() {
        manager.init(app);
        manager.setUserAgreementUrl("https://a.example/params?x=1");
        manager.login(app);
        // A URL that already has a query gets "&closeflag=0" appended.
        assertTrue(Host.logged("ShanYanUIConfig", "setAppPrivacyOne(用户注册协议及隐私政策, https://a.example/params?x=1&closeflag=0)"));
    }

    @Test
    public void agreementUrlCloseflagRule() {
        // A URL without "?" gets "?closeflag=0", one that already has closeflag is kept, and an
        // empty string leaves the last value in place, which getDialogUiConfig then uses.
        manager.setUserAgreementUrl("https://a.example/page");
        assertTrue(Host.logged("GameSDK", "闪验协议：https://a.example/page?closeflag=0"));
        manager.setUserAgreementUrl("params?closeflag=1");
        manager.setUserAgreementUrl("");
        List<String> agreementLogs = Host.logs("GameSDK");
        assertEquals("闪验协议：params?closeflag=1", agreementLogs.get(agreementLogs.size() - 1));
        manager.getDialogUiConfig(app);
        List<String> pageLogs = Host.logs("ShanYanUIConfig");
        assertEquals("setAppPrivacyOne(用户注册协议及隐私政策, params?closeflag=1)", pageLogs.get(pageLogs.size() - 1));
    }
}
