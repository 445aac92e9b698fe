/*
 * Drives Tz's plugin entry points the way a host page calls them. Each test builds an ActivityBase
 * page and checks that showSplash refuses before initApplication. It then initialises Tz and
 * routes plugin events into the shared events list as "plugin.event" strings. Splash tests start
 * SplashActivity from the intent that showSplash fires. Banner, dialog, fullscreen, reward and
 * permission tests pass JSON options and a callback that stores each "code:message" answer in
 * answers. Waiting goes through await, until and idleFor, which run the Robolectric main looper so
 * ad callbacks and timers fire.
 */
package com.lt.plugin.tz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lt.plugin.ActivityBase;
import com.lt.plugin.PluginCallback;
import com.lt.plugin.PluginHelper;
import com.lt.plugin.PluginUtils;
import com.wj.mobads.AdInitConfig;
import com.wj.mobads.AdSdkTestBase;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

/** Tz's methods as the host calls them, against the ad server stand-in and the ad network stand-ins. */
public class TzTest extends AdSdkTestBase {
    /**
     * JUnit 4 builds one test object per test method, so each test gets its own Tz, answers list
     * and page.
     */
    private final Tz tz = new Tz();
    /**
     * Each callback result is stored as "code:message" and the boolean is dropped, so a plain
     * success with an empty message shows up as "0:".
     */
    private final List<String> answers = new ArrayList<>();
    private final PluginCallback cb = new PluginCallback() {
        @Override
        public void onResult(int code, String message, boolean result) {
            answers.add(code + ":" + message);
        }
    };
    /**
     * Built fresh in startTz; every Tz call in these tests uses it as its host activity.
     */
    private ActivityBase page;

    @Before
    public void startTz() {
        page = Robolectric.buildActivity(ActivityBase.class).setup().get();
        // This call must come before initApplication so the uninitialised case is checked;
        // swapping the two lines would make it return true.
        assertFalse(tz.showSplash(page));// 未初始化
        tz.initApplication(RuntimeEnvironment.getApplication());
        // Plugin events become strings such as "banner.onAdSucceed", so await can match them in
        // the same events list that AdSdkTestBase's listeners use.
        PluginHelper.eventReceiver = e -> events.add(e.optString("plugin") + "." + e.optString("event"));
    }

    /**
     * Polls the condition every 20 ms and runs main-looper tasks that are already due between
     * polls, without moving the looper clock; assertTrue fails the test once 8 seconds of wall
     * time pass.
     */
    private void until(java.util.function.BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 8000;
        while (!done.getAsBoolean()) {
            assertTrue(System.currentTimeMillis() < end);
            Thread.sleep(20);
            idle();
        }
    }

    /**
     * Checks that showSplash starts a page whose intent carries "splash_tm" under "k_ad_id",
     * builds SplashActivity from that same intent, and advances the clock 2300 ms so work the page
     * posted within that span runs.
     */
    private SplashActivity splash() {
        assertTrue(tz.showSplash(page));
        Intent intent = shadowOf(page).getNextStartedActivity();
        assertEquals("splash_tm", intent.getStringExtra("k_ad_id"));
        SplashActivity s = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
        idleFor(2300);
        return s;
    }

    @Test
    public void initThenSplashShowsTheAdAndFinishesOnClick() throws Exception {
        assertEquals("tz_app", AdInitConfig.Companion.getAppId());
        SplashActivity s = splash();
        ViewGroup container = s.findViewById(com.lt.plugin.R.id.container);
        // The ad view is added only after the network answers on another thread, so this polls
        // instead of asserting at once.
        until(() -> container.findViewWithTag("ad") != null);
        assertEquals(View.GONE, s.findViewById(com.lt.plugin.R.id.progressBar).getVisibility());
        // A click on the ad must finish the splash page, which isFinishing checks.
        click(container, "ad");
        assertTrue(s.isFinishing());
    }

    @Test
    public void splashFinishesOnFailureAndFullScreenTypeOnExposure() throws Exception {
        // With the server down the config request fails, so the splash page has to finish by
        // itself.
        server.stop();
        SplashActivity failed = splash();
        until(failed::isFinishing);

        // The new server may listen on another base URL, so URL_BASE is set again; reassigning the
        // field means stopServer in @After stops this server.
        server = adserver.AdServer.start();
        AdInitConfig.URL_BASE = server.base();
        Intent intent = new Intent().putExtra("k_ad_id", "full_tm");
        SplashActivity full = Robolectric.buildActivity(SplashActivity.class, intent).setup().get();
        // Reflection is needed because the method is private; the test passes the same ad id that
        // the intent carries.
        java.lang.reflect.Method show = SplashActivity.class.getDeclaredMethod("showFullScreenAd", String.class);// p_tz_splash_type "1"
        show.setAccessible(true);
        show.invoke(full, "full_tm");
        until(full::isFinishing);// 不推进时钟: 只有全屏广告在加载
    }

    /**
     * Requests a banner, waits for its success event and returns the last child of the page's
     * content container, which the test takes to be the banner's frame.
     */
    private FrameLayout banner(String options) throws Exception {
        tz.banner(new JSONObject(options), page, cb);
        await("banner.onAdSucceed");
        ViewGroup content = page.getContentContainer();
        return (FrameLayout) content.getChildAt(content.getChildCount() - 1);
    }

    @Test
    public void bannerAtTopThenBottomThenRemoved() throws Exception {
        // "top:10" gives CENTER_HORIZONTAL gravity and a top margin of dp2px(page, 10).
        FrameLayout top = banner("{adId:'banner_tm', top:10}");
        FrameLayout.LayoutParams lps = (FrameLayout.LayoutParams) top.getLayoutParams();
        assertEquals(Gravity.CENTER_HORIZONTAL, lps.gravity);
        assertEquals(PluginUtils.dp2px(page, 10), lps.topMargin);
        click(top, "ad");
        await("banner.onAdClicked");

        // Cleared so that await waits for this banner's own onAdSucceed and cannot match the
        // earlier one.
        events.clear();
        // "bottom:20" gives BOTTOM|CENTER_HORIZONTAL with a 20 dp bottom margin, and topMargin
        // must be 0, so the earlier top setting does not carry over.
        lps = (FrameLayout.LayoutParams) banner("{adId:'banner_tm', bottom:20}").getLayoutParams();
        assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, lps.gravity);
        assertEquals(PluginUtils.dp2px(page, 20), lps.bottomMargin);
        assertEquals(0, lps.topMargin);

        events.clear();
        assertEquals(Gravity.CENTER_HORIZONTAL, ((FrameLayout.LayoutParams) banner("{adId:'banner_tm', top:10}").getLayoutParams()).gravity);

        // remove:true must detach the first banner frame; answers then holds four "0:" entries,
        // one for each of the three banner calls and one for the remove.
        tz.banner(new JSONObject("{remove:true}"), page, cb);
        assertNull(top.getParent());
        assertEquals("[0:, 0:, 0:, 0:]", answers.toString());
        await("banner.onAdClose");
    }

    @Test
    public void dialogFullscreenAndRewardSendTheirEvents() throws Exception {
        View content = page.findViewById(android.R.id.content);
        tz.dialog(new JSONObject("{adId:'dialog_tm'}"), page, cb);
        await("dialog.onAdSucceed", "dialog.onAdExposure");
        click(content, "ad");
        click(content, "close");
        await("dialog.onAdClicked", "dialog.onAdClose");

        tz.fullscreen(new JSONObject("{adId:'full_tm'}"), page, cb);
        await("fullscreen.onAdSucceed", "fullscreen.onAdExposure");
        click(content, "ad");
        click(content, "close");
        await("fullscreen.onAdClicked", "fullscreen.onAdClose");

        // userId and customInfo go with the reward request; the video plays in a separate page
        // that startedPage builds.
        tz.reward(new JSONObject("{adId:'reward_sig', userId:'user-1', customInfo:'custom-1'}"), page, cb);
        await("reward.onAdSucceed");
        View video = startedPage().getWindow().getDecorView();
        await("reward.onAdExposure");
        // Advancing the clock past WindAdBase.PLAY_MS lets the video count as watched before the
        // close click.
        idleFor(com.sigmob.windad.WindAdBase.PLAY_MS + 1000);
        click(video, "close");
        await("reward.onVideoComplete", "reward.onAdReward", "reward.onAdClose");
        // The customInfo value must show up in a tracking request body.
        awaitHit("/sylas/sdk/track", "custom-1");
        // Dialog, fullscreen and reward each answer the callback once with "0:"; the ad outcomes
        // arrive as events.
        assertEquals("[0:, 0:, 0:]", answers.toString());

        // An ad id the config does not know is reported as a dialog failure event.
        tz.dialog(new JSONObject("{adId:'unknown'}"), page, cb);
        await("dialog.onAdFailed");
    }

    @Test
    public void permissionsAnswerAllowAllAndNeverAsk() throws Exception {
        // The first request asks for three permissions; granting two and denying one must give
        // allowAll false and neverAsk true.
        tz.requestPermissionIfNecessary(new JSONObject(), page, cb);
        ShadowActivity.PermissionsRequest r = shadowOf(page).getLastRequestedPermission();
        assertEquals(3, r.requestedPermissions.length);
        page.onRequestPermissionsResult(r.requestCode, r.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        tz.requestPermissionIfNecessary(new JSONObject(), page, cb);// 申请被中断：系统返回空数组
        // Empty arrays are answered with allowAll false and neverAsk false.
        page.onRequestPermissionsResult(shadowOf(page).getLastRequestedPermission().requestCode, new String[0], new int[0]);
        // With all three already granted, the third call answers allowAll true without any result
        // call.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION);
        tz.requestPermissionIfNecessary(new JSONObject(), page, cb);
        // substring(2) drops the "0:" prefix, and comparing with JSONObject.toString makes the key
        // order match.
        assertEquals(new JSONObject("{allowAll:false, neverAsk:true}").toString(), answers.get(0).substring(2));
        assertEquals(new JSONObject("{allowAll:false, neverAsk:false}").toString(), answers.get(1).substring(2));
        assertEquals(new JSONObject("{allowAll:true, neverAsk:false}").toString(), answers.get(2).substring(2));
    }
}
