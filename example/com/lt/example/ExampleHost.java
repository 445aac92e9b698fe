/*
 * Drives the plug-ins and the SDK end to end inside one Robolectric test: it sets device identity,
 * calls plug-in methods by reflection, clicks views found by tag, and prints each call, callback
 * and event to standard output. call() sends JSON options to a plug-in method, then pump() lets
 * the main looper and the other threads run so that callbacks land before the next step. printer()
 * builds listeners that log whatever the SDK reports. The steps in run() depend on order: identity
 * first, then the page, then the plug-ins, then the SDK's own ads.
 */
package com.lt.example;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.provider.Settings;

import com.bun.miitmdid.core.MdidSdkHelper;
import com.lt.plugin.ActivityBase;
import com.lt.plugin.PluginCallback;
import com.jalvario.sdk.ArAdLoader;
import com.jalvario.sdk.common.IAdRewardVideoListener;
import com.jalvario.sdk.common.IAdSplashListener;
import com.jalvario.sdk.reward.ArRewardVideoAD;
import com.jalvario.sdk.splash.ArSplashAD;
import com.lt.plugin.PluginHelper;
import com.lt.plugin.tz.SplashActivity;
import com.lt.plugin.tz.Tz;
import com.umeng.analytics.MobclickAgent;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.Arrays;

import adserver.AdServer;

/**
 * The example host (the start of this project): under Robolectric, the Android host here, it plays the app that
 * loads the plug-ins, calls each plug-in method by name with JSON options and prints every answer and event.
 * It asserts nothing. Run: mvn -B -q verify -Dtest=ExampleHost -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ExampleApp.class)
public class ExampleHost {
    private ExampleApp app;
    private ActivityBase page;

    /**
     * Looks up the plug-in by key and its public method taking (JSONObject, ActivityBase,
     * PluginCallback); an unknown key gives a null plug-in and an unknown method a
     * NoSuchMethodException, and either fails the run. Exceptions thrown inside the method arrive
     * wrapped in InvocationTargetException.
     */
    private void call(String plugin, String method, String options) throws Exception {
        Object p = app.plugins.get(plugin);
        System.out.println("-> " + plugin + "." + method + " " + options);
        p.getClass().getMethod(method, JSONObject.class, ActivityBase.class, PluginCallback.class)
                .invoke(p, new JSONObject(options), page, new PluginCallback() {
                    @Override
                    public void onResult(int code, String message, boolean result) {
                        System.out.println("<- " + plugin + "." + method + " code=" + code + " message=" + message);
                    }
                });
        // The answer may come from another thread or a posted message, so each call waits 1.5 s
        // before the next step.
        pump(1500);
    }

    /** Lets the main looper and the HTTP threads run for a while (real time, looper time alike). */
    private static void pump(long ms) throws InterruptedException {
        // Each pass sleeps 20 ms of real time and advances the paused main looper by 20 ms, so
        // pump(1500) runs about 75 passes and the looper clock moves about as far as the wall
        // clock.
        for (long end = System.currentTimeMillis() + ms; System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }

    /** A listener of an SDK that prints each call. */
    private static <T> T printer(Class<T> type, String name) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (p, m, a) -> {
            // Methods without parameters get null arguments, which print as nothing; with name
            // "splash", onAdLoad() prints "<- splash.onAdLoad".
            System.out.println("<- " + name + "." + m.getName() + (a == null ? "" : Arrays.toString(a)));
            // Returning null suits listener methods that return void.
            return null;
        }));
    }

    private void click(View root, String tag) {
        View v = root.findViewWithTag(tag);
        // A tag not found on screen skips the click silently, so a missing view does not end the
        // run.
        if (v != null) v.performClick();
    }

    @Test
    public void run() throws Exception {
        // Identity values and the permission are set before the page exists and before any plug-in
        // call.
        app = (ExampleApp) org.robolectric.RuntimeEnvironment.getApplication();
        PluginHelper.eventReceiver = event -> System.out.println("<- event " + event);
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        MdidSdkHelper.deviceOaid = "example-oaid";
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "example-android-id");
        Settings.System.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "example-android-id");
        // The page that call() passes to every plug-in method; it must exist before the first
        // call.
        page = Robolectric.setupActivity(ActivityBase.class);

        call("Imei", "imei", "{}");
        call("Imei", "oaid", "{}");
        call("UApp", "getDeviceInfo", "{}");
        call("UApp", "onEvent", "{name:'example', data:{from:'host'}}");
        // Empty options show what onEvent answers with no name and no data.
        call("UApp", "onEvent", "{}");
        System.out.println("   Umeng events recorded: " + MobclickAgent.events);
        // The options use single quotes and unquoted keys, which org.json accepts.
        call("Xw", "jumpToList", "{user_id:'user-1', title_background_color:'#3366ff'}");
        call("Xw", "jumpToDetail", "{user_id:'user-1', adv_id:'1001'}");
        // Drains every activity start queued by the Xw calls, printing each target class and its
        // extras; the loop stops when the queue returns null.
        for (Intent i; (i = shadowOf(app).getNextStartedActivity()) != null; ) {
            System.out.println("   page opened: " + i.getComponent().getShortClassName() + " " + i.getExtras());
        }

        // Tz: splash, banner, dialog, full-screen, reward, permissions (ads from the network stand-ins, strategy from the server)
        System.out.println("-> Tz.showSplash: " + ((Tz) app.plugins.get("Tz")).showSplash(page));
        // The intent the page started after showSplash builds and sets up the splash page, and
        // pump(3500) gives its ad time to load before the click.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, shadowOf(page).getNextStartedActivity()).setup().get();
        pump(3500);
        click(splash.getWindow().getDecorView(), "ad");
        System.out.println("   splash clicked, finishing: " + splash.isFinishing());
        View content = page.findViewById(android.R.id.content);
        call("Tz", "banner", "{adId:'banner_tm', bottom:10}");
        // Removes the banner added by the previous call.
        call("Tz", "banner", "{remove:true}");
        call("Tz", "dialog", "{adId:'dialog_tm'}");
        // Closes the dialog through the view tagged "close" under the page content; the
        // full-screen ad is closed the same way.
        click(content, "close");
        call("Tz", "fullscreen", "{adId:'full_tm'}");
        click(content, "close");
        call("Tz", "reward", "{adId:'reward_tm', userId:'user-1', customInfo:'info-1'}");
        // The reward ad gets 6 s before its close view is clicked.
        pump(6000);
        click(content, "close");
        call("Tz", "requestPermissionIfNecessary", "{}");

        // The HuYu SDK on its own: a splash ad and a reward video from the ad API stand-in
        FrameLayout container = new FrameLayout(page);
        // A fresh container replaces the page content, so the SDK splash draws into an empty view
        // group.
        page.setContentView(container);
        // Initialised once, before either SDK ad is built.
        ArAdLoader.initAd(app);
        ArSplashAD huyuSplash = new ArSplashAD(page, container, "splash-1", printer(IAdSplashListener.class, "HuYu splash"));
        huyuSplash.load();
        // load() gets 2 s to fetch before show() is called.
        pump(2000);
        huyuSplash.show();
        pump(6000);
        ArRewardVideoAD huyuReward = new ArRewardVideoAD(page, "reward-1", printer(IAdRewardVideoListener.class, "HuYu reward"));
        huyuReward.onLoad();
        pump(2000);
        huyuReward.onShow(page);
        // Null when onShow started no page, and then printed as "null".
        Intent rewardPage = shadowOf(page).getNextStartedActivity();
        System.out.println("   reward page opened: " + (rewardPage == null ? null : rewardPage.getComponent().getShortClassName()));
        // Every request the ad server received during the run, in the order held by hits.
        System.out.println("   the ad server saw " + app.server.hits.size() + " requests:");
        for (AdServer.Hit h : app.server.hits) System.out.println("   " + h);
    }
}
