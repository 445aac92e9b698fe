/*
 * Checks what AdSdk.init sets up. It sends a device report to /sylas/sdk/track, falls back to the
 * appId saved in shared preferences when the builder gives none, and posts uncaught thread
 * exceptions to the error log path. The Ads object sets the log level, the splash auto-close time,
 * and returns the version.
 */
package com.wj.mobads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import com.wj.mobads.manager.Ads;
import com.wj.mobads.manager.AdsManger;
import com.wj.mobads.manager.model.LogLevel;
import com.wj.mobads.manager.utils.WJLog;

import java.lang.reflect.Field;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

public class AdSdkInitTest extends AdSdkTestBase {
    @Test
    public void initKeepsTheAppIdAndReportsTheDevice() {
        // The base class's init with "app_test" sends a track request with code 1, and its body
        // must carry the appId and sdkVersionCode.
        String device = awaitHit("/sylas/sdk/track", "\"code\":1,").body; // ACT_KEY1
        assertTrue(device, device.contains("\"appId\":\"app_test\"") && device.contains("\"sdkVersionCode\":35"));
    }

    @Test
    public void aNewProcessWithoutAnAppIdUsesTheSavedOne() throws Exception {
        RuntimeEnvironment.getApplication().getSharedPreferences("wj_mobads_sp", 0).edit().putString("SDK_APPID", "saved-app").commit();
        // Clearing the static field lets init run again as if for the first time; the builder has
        // no appId, so the preference saved just before must be used.
        Field application = AdSdk.class.getDeclaredField("application"); // not yet initialised, as in a new process
        application.setAccessible(true);
        application.set(null, null);
        AdSdk.init(RuntimeEnvironment.getApplication(), new AdInitConfig.Builder().build());
        assertEquals("saved-app", AdInitConfig.Companion.getAppId());
        awaitHit("/sylas/sdk/track", "\"appId\":\"saved-app\"");
    }

    @Test
    public void uncaughtExceptionIsPostedToTheErrorLog() throws Exception {
        Thread t = new Thread(() -> {
            throw new IllegalStateException("boom in the app");
        });
        // join makes sure the thread has died from the exception before the test waits for the log
        // post.
        t.start();
        t.join();
        assertTrue(awaitHit("/sylas/sdk/app/log/add", "boom in the app").body.contains("\"appId\":\"app_test\""));
    }

    @Test
    public void adsSetsDebugLevelSplashPlusCloseAndVersion() {
        Ads.INSTANCE.setDebug(true, LogLevel.HIGH);
        WJLog.high("high line");
        WJLog.max("max line");
        // With debug off even max lines are dropped; with HIGH, the high line is logged but the
        // max line is not, so only "high line" appears under the "[WJ]" tag.
        Ads.INSTANCE.setDebug(false, LogLevel.MAX);
        WJLog.max("quiet line");
        StringBuilder log = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("[WJ]")) log.append(item.msg).append('\n');
        assertEquals("high line\n", log.toString());

        // The auto-close time is stored on the AdsManger singleton, where the test reads it back.
        Ads.INSTANCE.setSplashPlusAutoClose(3000);
        assertEquals(3000, AdsManger.getInstance().splashPlusAutoClose);
        assertEquals("5.4.0.3", Ads.INSTANCE.getVersion());
    }
}
