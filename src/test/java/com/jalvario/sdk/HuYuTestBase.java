/*
 * Shared setup for the SDK tests. Before each test it starts a fresh local ad server, writes the
 * SDK's config file to point at it, reloads that config and builds a plain activity; the server is
 * stopped afterwards. await and hit poll the main looper, because the SDK answers on other
 * threads. Events records every listener call as a string in order, so tests can compare the whole
 * sequence.
 */
package com.jalvario.sdk;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.jalvario.sdk.common.IAdRewardVideoListener;
import com.jalvario.sdk.common.IAdSplashListener;
import com.jalvario.sdk.util.ARConstant;
import com.jalvario.sdk.util.ArAppEnvironment;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import adserver.AdServer;

/** Starts the ad server stand-in and points the SDK at it through its local config file and URL_ERROR. */
public abstract class HuYuTestBase {
    protected AdServer server;
    protected Application app;
    protected Activity activity;
    protected final Events ev = new Events();

    @Before
    public void startServer() throws Exception {
        server = AdServer.start();
        app = RuntimeEnvironment.getApplication();
        File config = ArAppEnvironment.getConfigFile();
        // mkdirs creates the config folder when it is missing from the test's app storage.
        config.getParentFile().mkdirs();
        // logType false is written together with baseUrl, and initLoad is called only once the
        // file is in place.
        Files.write(config.toPath(), ("{\"baseUrl\":\"" + server.base() + "/huyu/api\",\"logType\":false}")
                .getBytes(StandardCharsets.UTF_8));
        ARConstant.initLoad();
        // Crash reports go to the server's /huyu/log path.
        ARConstant.URL_ERROR = server.base() + "/huyu/log";
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** Runs the main looper until the condition holds (HTTP answers come from other threads), at most 5 s. */
    protected static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        // Each round runs pending main-looper work, then sleeps 20 ms so that other threads can
        // post more. After 5000 ms it gives up without failing.
        while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(getMainLooper()).idle();
            Thread.sleep(20);
        }
        // One last idle runs whatever the final check posted; callers assert afterwards, which is
        // how a timeout is caught.
        shadowOf(getMainLooper()).idle();
    }

    /** Waits for a request whose path starts with the prefix and gives its query. */
    protected String hit(String prefix) throws InterruptedException {
        await(() -> !server.hits(prefix).isEmpty());
        // Fails with the whole hit list, so a missing request can be traced.
        if (server.hits(prefix).isEmpty()) throw new AssertionError("no request " + prefix + " in " + server.hits);
        // Always returns the first matching request's query, even if the path was hit again.
        return server.hits(prefix).get(0).query;
    }

    protected Intent nextStarted() {
        return shadowOf(app).getNextStartedActivity();
    }

    protected static List<String> list(String... s) {
        // Copies into an ArrayList, because List.of gives an immutable list.
        return new ArrayList<>(List.of(s));
    }

    /** Records what the SDK tells the host. */
    public static class Events implements IAdSplashListener, IAdRewardVideoListener {
        public final List<String> log = new ArrayList<>();

        public void onAdRequest() { log.add("request"); }
        public void onAdLoad() { log.add("load"); }
        public void onAdShow() { log.add("show"); }
        public void onClick() { log.add("click"); }
        public void onAdDismissed() { log.add("dismissed"); }
        /**
         * onNoAd and onNoAD come from the two listener interfaces, and the case of the logged
         * prefix shows which one fired.
         */
        public void onNoAd(String error) { log.add("noAd " + error); }
        public void onVideoComplete() { log.add("complete"); }
        public void onAdClose() { log.add("close"); }
        public void onNoAD(String error) { log.add("noAD " + error); }

        public boolean has(String event) {
            return log.contains(event);
        }
    }
}
