package com.game.host;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.game.usdk.GameUSDK;
import com.lanrato.gamessdk.modules.login.ThirdLoginManager;
import com.lanrato.h5gamessdk.SQGamesSDK;
import com.lanrato.h5gamessdk.model.UserInformation;
import com.lorvito.tool.bugly.BuglySDK;
import com.u8.sdk.Game37SDK;
import com.u8.sdk.PluginFactory;
import com.u8.sdk.ReportLimit;
import com.u8.sdk.U8SDK;
import com._65.sdk._65SDK;
import com._65.sdk.utils.SharedPreferencesHelper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * What the host (Robolectric) does for a run or a test: runs the main thread's posted work, reads
 * what arrived in the log, and drops the singletons that outlive one application.
 */
public final class Host {

    private Host() {
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The messages logged under tag, in order. */
    public static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    public static boolean logged(String tag, String text) {
        for (String message : logs(tag)) {
            if (message.contains(text)) {
                return true;
            }
        }
        return false;
    }

    /** Runs posted main-thread work until tag's log holds text, while background tasks finish. */
    public static void awaitLog(String tag, String text) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 20000;
        while (!logged(tag, text)) {
            if (System.currentTimeMillis() > deadline) {
                fail("no \"" + text + "\" in log " + tag + ": " + logs(tag));
            }
            Thread.sleep(10);
            idle();
        }
    }

    /** Starts the game's activity and waits for the framework's init result. */
    public static ActivityController<GameActivity> startGame() throws InterruptedException {
        ActivityController<GameActivity> game = Robolectric.buildActivity(GameActivity.class).setup();
        awaitLog(GameActivity.TAG, "onResult(1,");
        return game;
    }

    /** Sets a private field, static when target is a class. */
    public static void setField(Object target, String name, Object value) throws Exception {
        Class<?> type = target instanceof Class ? (Class<?>) target : target.getClass();
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(target instanceof Class ? null : target, value);
    }

    /** The next application starts from fresh singletons, as a new process would. */
    public static void reset() throws Exception {
        Class<?>[] singletons = {U8SDK.class, Game37SDK.class, PluginFactory.class, ReportLimit.class,
                BuglySDK.class, GameUSDK.class, SQGamesSDK.class, UserInformation.class, ThirdLoginManager.class,
                OneKeyLoginManager.class, _65SDK.class, SharedPreferencesHelper.class};
        for (Class<?> singleton : singletons) {
            setField(singleton, "instance", null);
        }
    }
}
