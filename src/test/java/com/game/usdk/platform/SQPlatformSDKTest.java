/*
 * Exercises the platform adapter for one account SDK under Robolectric. It checks what reaches
 * that SDK through the text recorded under the "SQGamesSDK" tag, and what the game sees through
 * listener callbacks collected in answers. Each test builds a fresh activity and adapter, and some
 * tests go through the GameUSDK singleton after its onCreate instead of calling the adapter
 * directly.
 */
package com.game.usdk.platform;

import static com.game.host.Host.logged;
import static com.game.host.Host.logs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.game.host.Host;
import com.game.usdk.GameUSDK;
import com.game.usdk.listener.GameUGoPageListener;
import com.game.usdk.listener.GameULoginListener;
import com.game.usdk.listener.GameUPayListener;
import com.game.usdk.model.GameUGameData;
import com.game.usdk.model.GameUOrder;
import com.game.usdk.model.GameUPlatformUser;
import com.game.usdk.model.GameUser;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SQPlatformSDKTest {
    /**
     * Callbacks from every listener land here as short strings, so a test can compare the whole
     * sequence with one assertEquals; an empty list means no callback fired.
     */
    private final List<String> answers = new ArrayList<>();
    private Activity activity;
    private SQPlatformSDK platform;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).get();
        platform = new SQPlatformSDK(activity);
    }

    @After
    public void tearDown() throws Exception {
        // Resets Host after every test, so log queries in the next test start from Host's reset
        // state.
        Host.reset();
    }

    private GameUGoPageListener pages() {
        return new GameUGoPageListener() {
            public void performSuccess(int code) {
                answers.add("success " + code);
            }

            public void performFail(int code, String message) {
                answers.add("fail " + code);
            }
        };
    }

    /**
     * Role level 12 is fixed so the first report can be matched on "roleLevel=12".
     */
    private static GameUGameData data(int type) {
        GameUGameData data = new GameUGameData();
        data.setDataType(type);
        data.setRoleLevel(12);
        return data;
    }

    @Test
    public void reportDataTagsKnownTypesAndStillSendsTheOthers() {
        // Types 1003 and 3000 are tagged with the adapter's fields, while 1005 and 42 fall outside
        // them, yet every call still reaches the SDK, giving four log entries in call order.
        for (int type : new int[]{1003, 3000, 1005, 42}) {
            platform.reportData(data(type));
        }
        List<String> sent = logs("SQGamesSDK");
        assertEquals(4, sent.size());
        assertTrue(sent.get(0).contains("dataType=1003") && sent.get(0).contains("roleLevel=12") && sent.get(0).contains("extData=null"));
        assertTrue(sent.get(1).contains("dataType=3000"));
        // Entries 2 and 3, from 1005 and 42, carry no dataType field, and GameSDK logs one message
        // naming the exit type and one naming type 42 as unsupported.
        assertFalse(sent.get(2).contains("dataType") || sent.get(3).contains("dataType"));
        assertTrue(logged("GameSDK", "[GAMEDATA_TYPE_EXIT] don't support"));
        assertTrue(logged("GameSDK", "data report type [42] don't support"));
    }

    @Test
    public void performFeatureOpensUserCentrePagesAndBindsPhone() {
        GameUSDK.getInstance().onCreate(activity, null);
        // Four feature codes yield only three SDK calls and a single success with code 0, so one
        // code is not forwarded and the pages listener answers only once.
        GameUSDK.getInstance().performFeature(3, pages());
        GameUSDK.getInstance().performFeature(4, pages());
        GameUSDK.getInstance().performFeature(5, pages());
        GameUSDK.getInstance().performFeature(7, pages());
        assertEquals("[sqOpenUserCenter(1), sqOpenUserCenter(3), sqBindPhone()]", logs("SQGamesSDK").toString());
        assertEquals("[success 0]", answers.toString());
    }

    @Test
    public void emptyPayDataShowsAToastAndAnswersNothing() {
        // An empty payData string is rejected before the SDK is called: the toast is the only
        // outcome, neither listener method runs, and no sqSDKGamePay entry is logged.
        platform.payPlatform(activity, new GameUOrder(), "", "", new GameUPayListener() {
            public void paySuccess() {
                answers.add("paid");
            }

            public void payFail(int code, String message) {
                answers.add("failed");
            }
        });
        assertEquals("支付参数 [payData] 异常", ShadowToast.getTextOfLatestToast());
        assertTrue(answers.isEmpty());
        assertFalse(logged("SQGamesSDK", "sqSDKGamePay"));
    }

    @Test
    public void reportEventsAreIgnoredWithoutTheForcePermissionSetting() {
        // Without the force-permission setting, the adapter reports that it ignores report events.
        assertTrue(platform.isIgnoreReportEvent());
    }

    @Test
    public void loginVerifyFailsOnAnEmptyToken() {
        GameUPlatformUser user = new GameUPlatformUser(activity);
        // Only a puid is set and the token stays unset, so verification ends in loginFail with
        // code -1 and loginSuccess is never called.
        user.setPuid("guest1");
        platform.loginVerifyToken(activity, user, new GameULoginListener() {
            public void loginSuccess(GameUser user) {
                answers.add("token " + user.getToken());
            }

            public void loginFail(int code, String message) {
                answers.add("fail " + code);
            }
        });
        assertEquals("[fail -1]", answers.toString());
    }
}
