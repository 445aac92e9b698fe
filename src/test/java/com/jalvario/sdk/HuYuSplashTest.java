/*
 * Checks the splash ad SDK under Robolectric against the local ad server: initialisation, loading,
 * showing and countdown, clicks, skips, and the ways a load ends in noAd. load gives each test a
 * fresh FrameLayout as the activity's content, builds an ArSplashAD on it and loads it, returning
 * once the listener has logged two events. Assertions read the listener log in ev, the views
 * inside box, the query strings the server received, and the activities started.
 */
package com.jalvario.sdk;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.jalvario.sdk.helper.ArAdActivity;
import com.jalvario.sdk.splash.ArSplashAD;
import com.jalvario.sdk.util.ARConstant;
import com.jalvario.sdk.util.ArAppEnvironment;
import com.jalvario.sdk.util.CrashHandlerUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HuYuSplashTest extends HuYuTestBase {

    /**
     * Container of the most recent load; tests look up the ad's views in it.
     */
    private FrameLayout box;

    private ArSplashAD load(String slot) throws InterruptedException {
        box = new FrameLayout(activity);
        activity.setContentView(box);
        ArSplashAD ad = new ArSplashAD(activity, box, slot, ev);
        ad.load();
        // The two entries are request plus either load or noAd.
        await(() -> ev.log.size() > 1);
        return ad;
    }

    // Job 22
    @Test
    public void initAdReadsOaidAndPostsCrashes() throws Exception {
        // initAd replaces the process-wide default handler, so the previous handler is restored in
        // finally to keep it from reaching other tests.
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        try {
            // MIITID is cleared so that the await below sees initAd fill it.
            ARConstant.MIITID = "";
            MdidSdkHelper.deviceOaid = "oaid-22";
            ArAdLoader.initAd(app);
            await(() -> "oaid-22".equals(ARConstant.MIITID));
            assertEquals("oaid-22", ARConstant.MIITID);
            Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
            assertTrue(handler instanceof CrashHandlerUtils);
            // An exception fed to the installed handler is posted to URL_ERROR, which the base
            // class points at /huyu/log.
            handler.uncaughtException(Thread.currentThread(), new IllegalStateException("boom-22"));
            hit("/huyu/log");
            assertTrue(server.hits("/huyu/log").get(0).body.contains("boom-22"));
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
    }

    // Job 23
    @Test
    public void splashLoadsShowsAndCountsDown() throws Exception {
        ArSplashAD ad = load("splash-1");
        assertEquals(List.of("request", "load"), ev.log);
        String request = server.hits("/huyu/api").get(0).body;
        // Splash requests carry the slot id and type 3.
        assertTrue(request, request.contains("\"id\":\"splash-1\"") && request.contains("\"type\":3"));
        ad.show();
        // The effects of show are checked only after the main looper has run.
        shadowOf(getMainLooper()).idle();
        assertEquals(List.of("request", "load", "show"), ev.log);
        assertNotNull(((ImageView) box.findViewById(R.id.ar_customre_iv)).getDrawable());
        TextView skip = box.findViewById(R.id.ar_customre_skip);
        // The label reads 5 right after show and 4 after one second; five more seconds bring
        // dismissal.
        assertEquals("5 | 跳过", skip.getText().toString());
        String win = hit("/huyu/track/win");
        // The win tracker gets a width, a height and sld=0.
        assertTrue(win, win.matches("w=\\d+&h=\\d+&sld=0"));
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("4 | 跳过", skip.getText().toString());
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(List.of("request", "load", "show", "dismissed"), ev.log);
    }

    // Job 25
    @Test
    public void clickReportsAndOpensLandingPage() throws Exception {
        load("splash-1").show();
        ImageView image = box.findViewById(R.id.ar_customre_iv);
        long t = SystemClock.uptimeMillis();
        // The down at (12, 34) and the up at (15, 38) on the image become dx, dy, ux and uy in the
        // click tracker.
        image.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 12, 34, 0));
        image.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 15, 38, 0));
        // The click itself goes to ll_detail, after the touch coordinates were taken from the
        // image.
        box.findViewById(R.id.ll_detail).performClick();
        assertTrue(ev.has("click"));
        assertEquals("dx=12&dy=34&ux=15&uy=38&sld=0", hit("/huyu/track/click"));
        Intent page = nextStarted();
        assertEquals(ArAdActivity.class.getName(), page.getComponent().getClassName());
        // Of these values, the landing URL keeps only dx and sld.
        String url = server.base() + "/huyu/page/splash-1?dx=12&sld=0";
        assertEquals(url, page.getStringExtra("LOAD_URL"));
        ArAdActivity landing = Robolectric.buildActivity(ArAdActivity.class, page).setup().get();
        // ArAdActivity's WebView is the first child of its content view.
        WebView web = (WebView) ((ViewGroup) landing.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        // The splash is dismissed within a second of the landing page opening.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(ev.has("dismissed"));
    }

    @Test
    public void skipDismisses() throws Exception {
        load("splash-1").show();
        box.findViewById(R.id.ar_customre_skip).performClick();
        assertEquals(List.of("request", "load", "show", "dismissed"), ev.log);
    }

    @Test
    public void unknownSlotAndEmptyArgumentsGiveNoAd() throws Exception {
        load("no-such-slot");
        // An unknown slot gets a 204 from the server and no load event.
        assertEquals(List.of("request", "noAd 暂无广告数据：204"), ev.log);
        ev.log.clear();
        // A null container or an empty slot fails in the constructor, with no request logged.
        new ArSplashAD(activity, null, "splash-1", ev);
        new ArSplashAD(activity, box, "", ev);
        assertEquals(List.of("noAd 有必须参数为空", "noAd 有必须参数为空"), ev.log);
    }

    @Test
    public void adWithoutMonitorsOrImageGivesNoAd() throws Exception {
        // By default Robolectric decodes any bytes into a bitmap. Refusing invalid data makes both
        // slots fail on their image, so neither ever logs load.
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        for (String slot : new String[]{"splash-plain", "splash-no-image"}) {
            ev.log.clear();
            load(slot);
            assertEquals(slot, List.of("request", "noAd 广告图片加载异常"), ev.log);
        }
    }

    @Test
    public void destroyedActivityDropsTheSplash() throws Exception {
        // Counts the Application's private list of lifecycle callbacks: loading registers one, and
        // destroying its activity removes it again.
        List<?> callbacks = ReflectionHelpers.getField(app, "mActivityLifecycleCallbacks");
        ActivityController<Activity> page = Robolectric.buildActivity(Activity.class).setup();
        int before = callbacks.size();
        new ArSplashAD(page.get(), new FrameLayout(page.get()), "splash-1", ev).load();
        assertEquals(before + 1, callbacks.size());
        page.destroy();
        assertEquals(before, callbacks.size());
    }

    @Test
    public void configFileIsTheAppsOwn() {
        // The config file written by the base class must lie inside the app's own files folder.
        assertTrue(ArAppEnvironment.getConfigFile().toPath().startsWith(app.getFilesDir().toPath()));
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void macrosAreFilled() throws Exception {
        // At xhdpi density 2, dp values are the pixels halved: the abs values 100, 200, 300 and
        // 400 give 50, 100, 150 and 200, and 1080 by 1920 gives 540 by 960. A down-x of 10.7 is
        // written as 10, and the false last argument yields sld 2.
        ARConstant.fetchClickTrackingUrl(app, list(server.base() + "/huyu/track/m?a=__DOWN_X__,__DOWN_Y__,__UP_X__,__UP_Y__"
                        + "&b=__ABS_DOWN_X__,__ABS_DOWN_Y__,__ABS_UP_X__,__ABS_UP_Y__&c=__DP_DOWN_X__,__DP_DOWN_Y__,__DP_UP_X__,__DP_UP_Y__"
                        + "&d=__WIDTH__,__HEIGHT__,__DP_WIDTH__,__DP_HEIGHT__&t=__TS_START__,__TS_END__&s=__SLD__"),
                10.7f, 20, 30, 40, 100, 200, 300, 400, 1080, 1920, 111, 222, false);
        assertEquals("a=10,20,30,40&b=100,200,300,400&c=50,100,150,200&d=1080,1920,540,960&t=111,222&s=2",
                hit("/huyu/track/m"));
    }
}
