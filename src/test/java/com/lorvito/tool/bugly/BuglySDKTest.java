/*
 * Checks crash-reporting startup: a version string turns reporting on or off, a crash callback
 * adds an open-file count, and a version can be read from files under the app's files directory.
 * Logs under the "Bugly" tag show which path init took.
 */
package com.lorvito.tool.bugly;

import static org.junit.Assert.*;

import com.game.host.Host;

import com.tencent.bugly.crashreport.CrashReport;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class BuglySDKTest {

    @After
    public void tearDown() throws Exception {
        Host.reset();
    }

    @Test
    public void initialisesBugly() {
        BuglySDK.initBuglySDK("1.2.3");
        assertTrue(Host.logged("Bugly", "end CrashReport start appId:bugly1001 version:1.2.3"));
        assertFalse(Host.logged("Bugly", "initSDK  Exception"));
    }

    @Test
    public void crashReportCountsOpenFiles() throws Exception {
        // The shadow pid is set to the real JVM pid, so the pid the code reads belongs to a
        // running process.
        ShadowProcess.setPid((int) ProcessHandle.current().pid());
        BuglySDK.initBuglySDK("1.2.3");
        // strategy is private, so it is read through reflection to reach the crash callback.
        Field strategy = BuglySDK.class.getDeclaredField("strategy");
        strategy.setAccessible(true);
        Map<String, String> info = ((CrashReport.UserStrategy) strategy.get(BuglySDK.getInstance()))
                .getCrashHandleCallback().onCrashHandleStart(0, "E", "m", "s");
        // The entry must be a positive whole number followed by a newline.
        assertTrue(info.get("打开文件数"), info.get("打开文件数").matches("[1-9]\\d*\n"));
    }

    @Test
    public void zeroVersionSkips() {
        // Surrounding spaces do not stop "0.0.0" from skipping init.
        BuglySDK.initBuglySDK(" 0.0.0 ");
        assertTrue(Host.logged("Bugly", "initSDK  break"));
        assertFalse(Host.logged("Bugly", "init CrashReport"));
    }

    @Test
    public void versionFileSearch() throws Exception {
        File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "AssetBundles/lhfs_fb2");
        // A directory whose name matches the prefix is not taken as a version file.
        assertTrue(new File(dir, "BuglySdkVersionDir").mkdirs());
        assertNull(BuglySDK.getBuglySdkVersion());
        // Only the first line of the single matching file is returned.
        Files.write(new File(dir, "BuglySdkVersion_a").toPath(), "1.2.3\n9.9.9\n".getBytes());
        assertEquals("1.2.3", BuglySDK.getBuglySdkVersion());
        Files.write(new File(dir, "BuglySdkVersion_b").toPath(), "2.0.0".getBytes());
        // A second matching file makes the search return null.
        assertNull(BuglySDK.getBuglySdkVersion());
    }
}
