/*
 * Checks six ad-attribution reporters that share BaseDataReporter. Each reporter is driven through
 * the same sequence of lifecycle and game events, and the calls it logs under its vendor tags are
 * compared with expected text. Helpers build config and pay maps, run the event sequence, and read
 * logs either as one joined string or as a count of entries containing some text. Other tests pin
 * down how the payable amount comes from roiReportInnerFlag, an online roi_state, install age and
 * the first day, and which failed init checks silence a reporter.
 */
package com.lanrato.gamessdk.modules.analysis.reporter;

import static org.junit.Assert.*;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;

import com.game.host.Host;
import com.gamesdk.baselibs.utils.ApplicationPrefUtils;
import com.gamesdk.baselibs.utils.CommonUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ReportersTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Prefix of the GDT purchase log. Cutting the first 12 characters drops "ActionUtils:", so the
     * rest matches the joined log text, while count uses the whole string as tag and text.
     */
    private static final String PURCHASE = "ActionUtils:onPurchase(充值, 充值金额, , 1, , CNY, ";
    // reporter, keys its init checks, whether it checks the context, registration log, payment log
    private static final Object[][] SPECS = {
            {BaiduReporter.class, "app_id,app_name", true, "BaiduAction:REGISTER", "BaiduAction:PURCHASE"},
            {GDTReporter.class, "app_id,app_key", true, "ActionUtils:onRegister", "ActionUtils:onPurchase"},
            {JRTTReporter.class, "app_id,app_name,app_channel", false, "GameReportHelper:Register", "GameReportHelper:Purchase"},
            {KSReporter.class, "app_id,app_name,app_channel", true, "TurboAgent:onRegister", "TurboAgent:onPay"},
            {PDDReporter.class, "app_id,app_key", true, "PAPActionHelper:Register", "PAPActionHelper:OrderWay"},
            {UCGISMReporter.class, "app_id,app_name,app_channel", true, "GismSDK:register", "GismSDK:pay"}};

    @After
    public void tearDown() throws Exception {
        Host.reset();
    }

    /**
     * Builds a map from alternating key and value arguments; an odd count fails on kv[i + 1], and
     * every key must be a String.
     */
    private static HashMap<String, Object> map(Object... kv) {
        HashMap<String, Object> map = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            map.put((String) kv[i], kv[i + 1]);
        }
        return map;
    }

    private static HashMap<String, Object> config() {
        // Holds all four keys that any reporter in SPECS checks, so each reporter passes its init
        // checks with this config.
        return map("app_id", "1001", "app_name", "g", "app_key", "k", "app_channel", "c");
    }

    private static String log(String tag) {
        // Joins a tag's entries with "|" and replaces each object identity string such as
        // "pkg.Class@1f" with "O", so the expected text does not depend on hash codes.
        return String.join("|", Host.logs(tag)).replaceAll("[\\w.$]+@[0-9a-f]+", "O");
    }

    private static int count(String tagText) {
        // Splits at the first colon only, so "BaiduAction:{\"purchase_money\":1500}" gives tag
        // BaiduAction and text that itself holds a colon; the result counts matching entries, not
        // occurrences.
        String[] tagAndText = tagText.split(":", 2);
        int c = 0;
        for (String msg : Host.logs(tagAndText[0])) {
            c += msg.contains(tagAndText[1]) ? 1 : 0;
        }
        return c;
    }

    /**
     * Returns the same reporter typed as its own class, so a test can init it and call subclass
     * members in one expression.
     */
    private <T extends BaseDataReporter> T init(T r, Context c, HashMap<String, Object> config) {
        r.init(c, config);
        return r;
    }

    private BaseDataReporter make(Object type) throws Exception {
        // Each reporter is created reflectively through a constructor taking Context, which every
        // class in SPECS must have.
        return (BaseDataReporter) ((Class<?>) type).getConstructor(Context.class).newInstance(app);
    }

    private static HashMap<String, Object> pay(String money, Object... more) {
        HashMap<String, Object> map = map(more);
        map.put("money", money);
        return map;
    }

    /**
     * Role info is a Bundle of five strings, each split at "=" into key and value, and the same
     * bundle serves both role events.
     */
    private void play(BaseDataReporter r) {
        Bundle b = new Bundle();
        for (String kv : "roleId=r1 roleName=hero serverId=s1 serverName=S1 roleLevel=5".split(" ")) {
            b.putString(kv.split("=")[0], kv.split("=")[1]);
        }
        r.onLaunchApp();
        r.onResume();
        r.setUniqueUid("u1");
        r.reportRegEvent(map("account_type", 3));
        // Pays 30 with pay_debug_flag 1 and a login account, which JRTT and UCGISM need before
        // they send a payment.
        r.reportPayEvent(pay("30", "pay_debug_flag", 1, "login_account", "a"));
        r.reportRoleCreateEvent(map("role_info", b));
        r.reportRoleUpdateEvent(map("role_info", b));
        r.setOAID("o1");
        r.onPause();
        r.onExitApp();
    }

    @Test
    public void baidu() {
        play(init(new BaiduReporter(app), app, config()));
        // Baidu sends 30 as 3000, the amount times 100; launch, resume, pause and exit add no
        // BaiduAction entries.
        assertEquals("setPrintLog(true)|init(O, 1001, k)|setPrivacyStatus(1)"
                + "|logAction(REGISTER, {\"reg_type\":\"mobile\",\"reg_uid\":\"u1\"})|logAction(PURCHASE, {\"purchase_money\":3000})"
                + "|logAction(CREATE_ROLE)|logAction(UPGRADE)|setOaid(o1)", log("BaiduAction"));
    }

    @Test
    public void gdt() {
        play(init(new GDTReporter(app), app, config()));
        assertEquals("init(O, 1001, k)|logAction(START_APP)|setUserUniqueId(u1)|logAction(ADD_TO_CART, {\"outer_action_id\":\""
                + CommonUtils.getUnionDeviceId(app) + "\"})", log("GDTAction"));
        // GDT also sends 3000 and splits its calls between the GDTAction and ActionUtils tags.
        assertEquals("onRegister(REGISTER, true)|" + PURCHASE.substring(12) + "3000, true)", log("ActionUtils"));
    }

    @Test
    public void jrtt() {
        play(init(new JRTTReporter(app), app, config()));
        String role = ", {\"gamerole_id\":\"r1\",\"gamerole_name\":\"hero\",\"server_id\":\"s1\",\"server_name\":\"S1\",\"level\":\"5\"})";
        assertEquals("init(O, 1001, c)|onResume(O)|setUserUniqueID(u1)|onEventV3(create_gamerole" + role
                + "|onEventV3(update_level" + role + "|onPause(O)", log("AppLog"));
        // JRTT passes the amount unchanged, as 30 in the last argument.
        assertEquals("onEventRegister(mobile, true)|onEventPurchase(null, null, null, 1, null, ¥, true, 30)", log("GameReportHelper"));
    }

    @Test
    public void ks() {
        play(init(new KSReporter(app), app, config()));
        assertEquals("init(1001, g)|onAppActive()|onRegister()|onPay(30)|onGameCreateRole(法师)|onGameUpgradeRole(5)", log("TurboAgent"));
    }

    @Test
    public void pdd() {
        play(init(new PDDReporter(app), app, config()));
        // PDD logs only init under PAPAction; registration and the order go to PAPActionHelper,
        // with the order amount again 3000.
        assertEquals("init(O, 1001, k, true)", log("PAPAction"));
        assertEquals("onEventRegister(4, true)|onEventOrderWay(2, 3000, true)", log("PAPActionHelper"));
    }

    @Test
    public void ucgism() {
        play(init(new UCGISMReporter(app), app, config()));
        assertEquals("debug()|init(1001, g, c)|onLaunchApp()|getOaid(O)"
                + "|onEvent({event=register, isRegisterSuccess=true, registerType=mobile})"
                + "|onEvent({event=pay, contentNum=1, isPaySuccess=true, payAmount=30.0})"
                + "|onEvent({event=role})|onEvent({event=upgrade, level=5})|onExitApp()", log("GismSDK"));
    }

    @Test
    public void moneyByFlag() {
        KSReporter r = new KSReporter(app);
        String[] flags = {"0", "", "-1", "1", "2", "3", "0.5", "5", "x"};
        // For amount 30: "0" and "" give 1, "-1" gives 0, "1" to "3" give the full 30, "0.5" gives
        // 15, and "5" or a non-number give 1.
        float[] want = {1, 1, 0, 30, 30, 30, 15, 1, 1};
        for (int i = 0; i < flags.length; i++) {
            r.roiReportInnerFlag = flags[i];
            assertEquals(flags[i], want[i], r.getReportMoneyByType(30), 0);
        }
    }

    @Test
    public void noMoneyAfterFourteenDays() {
        KSReporter r = new KSReporter(app);
        long now = System.currentTimeMillis() / 1000;
        // first_launch_time is stored in seconds; exactly 14 days back still gives the full 30,
        // while 15 days back gives 0.
        ApplicationPrefUtils.setString(app, "first_launch_time", (now - 14 * 86400) + "");
        assertEquals(30, r.getReportMoneyByType(30), 0);
        ApplicationPrefUtils.setString(app, "first_launch_time", (now - 15 * 86400) + "");
        assertEquals(0, r.getReportMoneyByType(30), 0);
    }

    @Test
    public void firstDayOnly() {
        // With an empty record, isFirstDay returns true and stores the passed prefix joined to
        // today's date with "_".
        ApplicationPrefUtils.setString(app, "key_user_first_day", "");
        assertTrue(BaseDataReporter.isFirstDay(app, "x"));
        assertTrue(ApplicationPrefUtils.getString(app, "key_user_first_day", "").matches("x_\\d{4}-\\d\\d-\\d\\d"));
        KSReporter r = new KSReporter(app);
        // Flag "-2" pays only on the first day, which here means the stored key ends with today's
        // date, so 30 comes back.
        r.roiReportInnerFlag = "-2";
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
        String day;
        float got;
        // If the date changes between writing the key and computing the amount, the key would be
        // stale and give 0, so the loop repeats until the day is the same before and after.
        do { // again if midnight passed meanwhile
            day = f.format(new Date());
            ApplicationPrefUtils.setString(app, "key_user_first_day", "key_reporter_" + day);
            got = r.getReportMoneyByType(30);
        } while (!day.equals(f.format(new Date())));
        assertEquals(30, got, 0);
        // A past date makes isFirstDay false and the amount 0.
        ApplicationPrefUtils.setString(app, "key_user_first_day", "key_reporter_2000-01-01");
        assertFalse(BaseDataReporter.isFirstDay(app, "key_reporter"));
        assertEquals(0, r.getReportMoneyByType(30), 0);
    }

    @Test
    public void onlineRoiStateReplacesFlag() {
        BaiduReporter r = init(new BaiduReporter(app), app, config());
        // Three payments of 30 give two purchases of 1500: the 0.5 state halves this payment and
        // the plain one after it, and the -1 state sends nothing.
        r.reportPayEvent(pay("30", "roi_state", "0.5"));
        r.reportPayEvent(pay("30"));
        r.reportPayEvent(pay("30", "roi_state", "-1"));
        assertEquals(2, count("BaiduAction:{\"purchase_money\":1500}"));
        assertEquals(2, count("BaiduAction:PURCHASE"));
    }

    @Test
    public void initChecksStopReporting() throws Exception {
        for (Object[] s : SPECS) {
            // Each required key is blanked in turn on a fresh reporter, and reporters flagged in
            // SPECS also get a ContextWrapper in place of the Application; none of these may log a
            // registration.
            for (String key : ((String) s[1]).split(",")) {
                HashMap<String, Object> c = config();
                c.put(key, "");
                init(make(s[0]), app, c).reportRegEvent(map("account_type", 1));
            }
            if ((Boolean) s[2]) {
                init(make(s[0]), new ContextWrapper(app), config()).reportRegEvent(map("account_type", 1));
            }
            assertEquals(s[3].toString(), 0, count((String) s[3]));
        }
    }

    @Test
    public void zeroAmountNotSent() throws Exception {
        for (Object[] s : SPECS) {
            BaseDataReporter r = init(make(s[0]), app, config());
            // Flag "-1" makes the amount 0, and for every reporter a zero amount means no payment
            // call at all.
            r.roiReportInnerFlag = "-1";
            r.reportPayEvent(pay("30", "pay_debug_flag", 1, "login_account", "a"));
            assertEquals(s[4].toString(), 0, count((String) s[4]));
        }
    }

    @Test
    public void decimalAmountsAreSent() throws Exception {
        for (Object[] s : SPECS) {
            // Each reporter must still send 6.5 exactly once; for PDD it becomes 650, again times
            // 100.
            init(make(s[0]), app, config()).reportPayEvent(pay("6.5", "pay_debug_flag", 1, "login_account", "a"));
            assertEquals(s[4].toString(), 1, count((String) s[4]));
        }
        assertEquals(1, count("PAPActionHelper:onEventOrderWay(2, 650, true)"));
    }

    @Test
    public void jrttPaysOnlyWithDebugFlag() {
        JRTTReporter r = init(new JRTTReporter(app), app, config());
        // Without pay_debug_flag, or with it set to 0, JRTT sends no purchase.
        r.reportPayEvent(pay("30"));
        r.reportPayEvent(pay("30", "pay_debug_flag", 0));
        assertEquals(0, count("GameReportHelper:Purchase"));
    }

    @Test
    public void gdtRefererRaisesLargePayments() {
        HashMap<String, Object> c = config();
        // With this channel uid, a payment of 200 is logged as 30000 while 199 stays 19900; a
        // reporter initialised with uid "1" sends 200 as 20000.
        c.put("app_channel_uid", "30638146");
        GDTReporter r = init(new GDTReporter(app), app, c);
        r.reportPayEvent(pay("200"));
        r.reportPayEvent(pay("199"));
        c.put("app_channel_uid", "1");
        // c is changed after the first init, so this second reporter sees uid "1".
        init(new GDTReporter(app), app, c).reportPayEvent(pay("200"));
        assertEquals(1, count(PURCHASE + "30000, true)"));
        assertEquals(1, count(PURCHASE + "19900, true)"));
        assertEquals(1, count(PURCHASE + "20000, true)"));
    }

    @Test
    public void ucgismPaysOncePerAccountUnderTheOnlineRule() {
        UCGISMReporter reporter = init(new UCGISMReporter(app), app, config());
        // With roi_state -1 nothing is paid. Once state 1 is given, account a pays once and a
        // repeat for a is dropped, while account b pays, leaving two pay events.
        reporter.reportRegEvent(map("account_type", 1, "roi_state", "-1"));
        reporter.reportPayEvent(pay("30", "login_account", "a", "roi_state", "-1"));
        assertEquals(0, count("GismSDK:event=pay"));
        reporter.reportPayEvent(pay("30", "login_account", "a", "roi_state", "1"));
        reporter.reportPayEvent(pay("30", "login_account", "a"));
        reporter.reportPayEvent(pay("30", "login_account", "b"));
        assertEquals(2, count("GismSDK:event=pay"));
    }
}
