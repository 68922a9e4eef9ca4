package com.game.host;

import android.app.Activity;

import com.lanrato.h5gamessdk.SQGamesSDK;
import com.u8.sdk.PayParams;
import com.u8.sdk.U8SDK;
import com.u8.sdk.U8UserAdapter;
import com.u8.sdk.UserExtraData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The program's start under Robolectric, the host here: Android creates the Application, the
 * game's activity starts the framework, and the game plays init, login, role data, a purchase,
 * bind phone, an activity page, logout and a switch of account. Prints what the game received
 * and what reached the account SDK. Run: mvn -q test -Dtest=GameStart
 */
@RunWith(RobolectricTestRunner.class)
public class GameStart {

    @Test
    public void start() throws Exception {
        Activity game = Host.startGame().get();

        U8UserAdapter user = U8SDK.getInstance().getUser();
        user.login();
        Host.awaitLog(GameActivity.TAG, "onResult(4,");

        for (int type : new int[]{10, 12, 13, 14}) {
            UserExtraData data = new UserExtraData();
            data.setDataType(type);
            data.setServerID(1);
            data.setServerName("S1");
            data.setRoleID("r1001");
            data.setRoleName("hero");
            data.setRoleLevel(type == 14 ? "2" : "1");
            data.setPower("3000");
            data.setRoleCreateTime(System.currentTimeMillis() / 1000);
            user.submitExtraData(data);
        }

        PayParams pay = new PayParams();
        pay.setOrderID("cp" + System.currentTimeMillis());
        pay.setProductId("gem60");
        pay.setProductName("60 gems");
        pay.setPrice(6);
        pay.setRatio(10);
        pay.setServerId("1");
        pay.setServerName("S1");
        pay.setRoleId("r1001");
        pay.setRoleName("hero");
        pay.setExt("{\"sign\":\"s1\",\"time\":" + System.currentTimeMillis() / 1000 + "}");
        U8SDK.getInstance().getPay().pay(pay);
        Host.awaitLog(GameActivity.TAG, "onResult(11,");

        user.showBindPhone();
        user.openActivity("https://h5.game-portal.example/activity.html");
        user.logout();
        Host.awaitLog(GameActivity.TAG, "onResult(8,");
        SQGamesSDK.getInstance().backToLoginView();
        Host.idle();

        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            if (item.tag.equals(GameActivity.TAG) || item.tag.equals("SQGamesSDK")) {
                System.out.println(item.tag + ": " + item.msg);
            }
        }
        game.finish();
    }
}
