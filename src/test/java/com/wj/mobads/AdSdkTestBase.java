package com.wj.mobads;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.wj.mobads.manager.AdsManger;
import com.wj.mobads.manager.model.AdError;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import adserver.AdServer;

/** Starts the ad server stand-in, points the SDK at it and initialises the SDK; records the listener calls. */
@RunWith(RobolectricTestRunner.class)
public abstract class AdSdkTestBase {
    protected AdServer server;
    protected Activity activity;
    protected FrameLayout container;
    /**
     * Synchronized because listener calls and HTTP threads add events off the test thread.
     */
    protected final List<String> events = Collections.synchronizedList(new ArrayList<>());

    @Before
    public void startSdk() {
        // each test has a new Application, as a new process would: the networks are initialised again
        AdsManger m = AdsManger.getInstance();
        // The init flags live in a singleton that outlasts each test, so they are cleared to make
        // every network initialise again.
        m.hasTmInit = m.hasBzInit = m.hasSIGInit = m.hasBDInit = m.hasHuYuInit = false;
        server = AdServer.start();
        // Must be set before init, so init's own requests go to this server.
        AdInitConfig.URL_BASE = server.base();
        AdSdk.init(RuntimeEnvironment.getApplication(), new AdInitConfig.Builder().appId("app_test").build());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(activity);
        activity.setContentView(container);
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** A listener that records each call: the method name, "onAdFailed:code" for a failure. */
    protected <T> T listener(Class<T> type) {
        // The Object methods are answered here and not recorded; equals is identity.
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (p, m, a) -> {
            switch (m.getName()) {
                case "hashCode": return System.identityHashCode(p);
                case "equals": return p == a[0];
                case "toString": return type.getSimpleName();
            }
            // Returning null suits void listener methods; a listener method with a primitive
            // return type would throw here.
            events.add(m.getName().equals("onAdFailed") ? "onAdFailed:" + ((AdError) a[0]).code : m.getName());
            return null;
        }));
    }

    /** Runs the main looper (and waits for the HTTP threads) until the events were all seen. */
    protected void await(String... expected) {
        // An 8 s deadline, polled every 20 ms with the looper run between polls.
        long end = System.currentTimeMillis() + 8000;
        while (!events.containsAll(Arrays.asList(expected))) {
            if (System.currentTimeMillis() > end) fail("expected " + Arrays.toString(expected) + ", got " + events);
            sleep();
        }
    }

    /** Waits for a request to the path whose body holds the text. */
    protected AdServer.Hit awaitHit(String path, String text) {
        long end = System.currentTimeMillis() + 8000;
        while (true) {
            // Hits are searched in order and the first body holding the text is returned.
            for (AdServer.Hit h : server.hits(path)) if (h.body.contains(text)) return h;
            if (System.currentTimeMillis() > end) fail("no " + path + " with " + text + " in " + server.hits);
            sleep();
        }
    }

    private void sleep() {
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            throw new RuntimeException(e);
        }
        idle();
    }

    protected void idle() {
        // idle runs only the tasks due now; idleFor also moves the clock forward.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Clicks the view with the tag (an ad's "ad", "close" or "skip") in the activity or the given root. */
    protected void click(View root, String tag) {
        View v = (root != null ? root : activity.getWindow().getDecorView()).findViewWithTag(tag);
        if (v == null) fail("no view tagged " + tag);
        v.performClick();
        idle();
    }

    /** Starts the page the SDK asked for (an ad network's full-screen page). */
    protected Activity startedPage() {
        // Each call takes one started intent off the queue, so a second call sees the next one.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null) fail("no page started");
        try {
            return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
                    .setup().get();
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    /** The text of the first ad view under the root (the ad network names the slot in it). */
    protected String adText(View root) {
        View ad = root.findViewWithTag("ad");
        // Expects the ad view to be a FrameLayout whose first child is a TextView; any other
        // layout throws ClassCastException.
        return ad == null ? null : String.valueOf(((android.widget.TextView) ((FrameLayout) ad).getChildAt(0)).getText());
    }
}
